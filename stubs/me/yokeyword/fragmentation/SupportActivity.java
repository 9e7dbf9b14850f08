// Stand-in for the fragment navigation library: an AppCompatActivity that holds a stack of screens
// (SupportFragment) on its FragmentManager and sends the back key to the screen in front first.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator mFragmentAnimator;

    /** Adds the first screen into the container. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = SupportHelper.screen(toFragment);
        FragmentManager fm = getSupportFragmentManager();
        SupportHelper.commit(fm, fm.beginTransaction().add(containerId, fragment, fragment.getClass().getName()));
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * The visible screens get the back key first, innermost first; if none takes it, the innermost
     * stack with a started screen pops, and with none the activity finishes.
     */
    public void onBackPressedSupport() {
        List<SupportFragment> chain = SupportHelper.activeChain(getSupportFragmentManager());
        for (int i = chain.size() - 1; i >= 0; i--) {
            if (chain.get(i).onBackPressedSupport()) {
                return;
            }
        }
        for (int i = chain.size() - 1; i >= 0; i--) {
            if (SupportHelper.pop(chain.get(i).getChildFragmentManager())) {
                return;
            }
        }
        if (!SupportHelper.pop(getSupportFragmentManager())) {
            finish();
        }
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return null;
    }

    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }
}
