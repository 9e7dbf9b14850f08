// Stand-in for the fragment navigation library: the contract of a screen that the support activity
// navigates (visibility callbacks, results between screens, back handling).
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    SupportFragmentDelegate getSupportDelegate();

    ExtraTransaction extraTransaction();

    void enqueueAction(Runnable runnable);

    void post(Runnable runnable);

    void onEnterAnimationEnd(Bundle savedInstanceState);

    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    FragmentAnimator onCreateFragmentAnimator();

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void onNewBundle(Bundle args);

    void putNewBundle(Bundle newBundle);

    boolean onBackPressedSupport();
}
