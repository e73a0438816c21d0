/** Stand-in for androidx.fragment:fragment (not on Maven Central): FragmentTransaction, a list of add, replace,
 * remove, show and hide operations that its FragmentManager runs together and, when added to the back stack,
 * undoes again on pop. */
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction implements FragmentManager.BackStackEntry {
    private static final int ADD = 1, REPLACE = 2, REMOVE = 3, SHOW = 4, HIDE = 5;

    private static final class Op {
        final int cmd;
        final Fragment fragment;
        final ArrayList<Fragment> removed = new ArrayList<>();

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();
    private boolean mAddToBackStack;
    private String mName;
    private int mIndex = -1;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return doOp(ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return doOp(REPLACE, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(REMOVE, fragment));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        mOps.add(new Op(SHOW, fragment));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        mOps.add(new Op(HIDE, fragment));
        return this;
    }

    /**
     * The animations are dropped here; the library keeps them for the transition.
     */
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        mName = name;
        return this;
    }

    /**
     * The library's commit throws once state has been saved or when a transaction is committed
     * twice; this stub checks neither.
     */
    public int commit() {
        return commitAllowingStateLoss();
    }

    public int commitAllowingStateLoss() {
        if (mAddToBackStack) mIndex = mManager.allocBackStackIndex();
        mManager.enqueue(this::run);
        return mIndex;
    }

    /**
     * The library refuses commitNow after addToBackStack; here the ops run and the transaction
     * joins the back stack with id -1.
     */
    public void commitNow() {
        run();
    }

    public void commitNowAllowingStateLoss() {
        run();
    }

    @Override
    public int getId() {
        return mIndex;
    }

    @Override
    public String getName() {
        return mName;
    }

    /**
     * The library throws when a fragment's tag or container id would change, and when replace gets
     * container id 0; this stub overwrites or keeps them without a check.
     */
    private FragmentTransaction doOp(int cmd, int containerViewId, Fragment fragment, String tag) {
        if (tag != null) fragment.mTag = tag;
        if (containerViewId != 0) fragment.mContainerId = containerViewId;
        mOps.add(new Op(cmd, fragment));
        return this;
    }

    private void run() {
        for (Op op : mOps) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case REPLACE:
                    for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                        if (old != f && old.mContainerId == f.mContainerId) {
                            op.removed.add(old);
                            mManager.removeFragment(old, mAddToBackStack);
                        }
                    }
                    mManager.addFragment(f);
                    break;
                case ADD:
                    mManager.addFragment(f);
                    break;
                case REMOVE:
                    mManager.removeFragment(f, mAddToBackStack);
                    break;
                case SHOW:
                case HIDE:
                    mManager.showFragment(f, op.cmd == SHOW);
                    break;
            }
        }
        if (mAddToBackStack) mManager.mBackStack.add(this);
    }

    void popOps() {
        for (int i = mOps.size() - 1; i >= 0; i--) {
            Op op = mOps.get(i);
            switch (op.cmd) {
                case REPLACE:
                case ADD:
                    mManager.removeFragment(op.fragment, false);
                    for (Fragment old : op.removed) mManager.addFragment(old);
                    break;
                case REMOVE:
                    mManager.addFragment(op.fragment);
                    break;
                case SHOW:
                case HIDE:
                    mManager.showFragment(op.fragment, op.cmd == HIDE);
                    break;
            }
        }
    }
}
