// Stand-in for the fragment navigation library: navigation steps on an androidx FragmentManager, shared
// by SupportActivity and SupportFragment. Each step is committed and run at once, so that the new
// screen is in place when the call returns; a pop is queued, as the library queues it.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class SupportHelper {
    /** Marks a fragment, before it is added, as a screen of the stack. */
    static Fragment screen(ISupportFragment fragment) {
        Fragment f = (Fragment) fragment;
        Bundle args = f.getArguments();
        if (args == null) {
            args = new Bundle();
            f.setArguments(args);
        }
        if (f instanceof SupportFragment) {
            ((SupportFragment) f).mScreen = true;
        }
        return f;
    }

    private static boolean isScreen(Fragment f) {
        return f instanceof SupportFragment && ((SupportFragment) f).mScreen;
    }

    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        execute(fm);
    }

    static void execute(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // The manager is running transactions now (a step asked from a lifecycle callback):
            // its running loop picks the new one up.
        }
    }

    /** Adds {@code to} over the visible screens of the container, which are hidden, as one back step. */
    static void start(FragmentManager fm, int containerId, ISupportFragment to) {
        // a queued pop goes first: the screen it removes is not the one hidden
        execute(fm);
        Fragment fragment = screen(to);
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().add(containerId, fragment, tag);
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment && f.getId() == containerId && !f.isHidden()) {
                ft.hide(f);
            }
        }
        commit(fm, ft.addToBackStack(tag));
    }

    static boolean pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() == 0 || fm.isStateSaved()) {
            return false;
        }
        fm.popBackStack();
        return true;
    }

    /** Pops the steps above the last screen of class {@code cls}, and that screen too if inclusive. */
    static void popTo(FragmentManager fm, Class<?> cls, boolean includeTarget) {
        if (fm.isStateSaved()) {
            return;
        }
        String name = cls.getName();
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                int flags = includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0;
                try {
                    fm.popBackStackImmediate(name, flags);
                } catch (IllegalStateException e) {
                    fm.popBackStack(name, flags);
                }
                return;
            }
        }
        // Not a started screen: a root. Everything above it goes.
        boolean isRoot = false;
        for (Fragment f : fm.getFragments()) {
            isRoot |= f.getClass() == cls;
        }
        if (!includeTarget && isRoot && fm.getBackStackEntryCount() > 0) {
            int first = fm.getBackStackEntryAt(0).getId();
            try {
                fm.popBackStackImmediate(first, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IllegalStateException e) {
                fm.popBackStack(first, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    /** The last added screen of class {@code cls} in this manager or in the screens it holds. */
    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> cls) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f.getClass() == cls) {
                return (T) f;
            }
        }
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f.isAdded()) {
                T found = findFragment(f.getChildFragmentManager(), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The last added screen of the manager that is not being removed. Pager pages that a screen put
     * in the same manager are passed over; a manager whose fragments were added by plain
     * transactions gives its last SupportFragment.
     */
    public static ISupportFragment getTopFragment(FragmentManager fm) {
        SupportFragment top = last(fm, true, false);
        return top != null ? top : last(fm, false, false);
    }

    private static SupportFragment last(FragmentManager fm, boolean screensOnly, boolean visibleOnly) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isRemoving() && (!screensOnly || isScreen(f))
                    && (!visibleOnly || ((SupportFragment) f).isSupportVisible())) {
                return (SupportFragment) f;
            }
        }
        return null;
    }

    /** The screens the user sees, outermost first: the visible screen of each nested manager. */
    static List<SupportFragment> activeChain(FragmentManager fm) {
        List<SupportFragment> chain = new ArrayList<>();
        while (fm != null) {
            SupportFragment active = last(fm, true, true);
            if (active == null) {
                active = last(fm, false, true);
            }
            if (active == null) {
                break;
            }
            chain.add(active);
            fm = active.getChildFragmentManager();
        }
        return chain;
    }
}
