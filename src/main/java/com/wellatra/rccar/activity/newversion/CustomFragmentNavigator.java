/*
 * Navigation Component navigator registered under the fragment name, so when it is added to a
 * NavController's provider it takes over fragment destinations. navigate keeps one fragment per
 * destination id, adding it on the first visit and showing it on later ones. It also hides the
 * previously shown fragment, so fragments keep their views instead of being replaced. popBackStack
 * does not walk a back stack: it hides the current fragment and shows another hidden one.
 * currentFragment is the state both methods share and update.
 */
package com.wellatra.rccar.activity.newversion;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

// 以显示/隐藏代替替换，避免 FragmentNavigator 切换导致的重建
@Navigator.Name("fragment")
@Deprecated  // 明确标记为不鼓励使用
public class CustomFragmentNavigator extends FragmentNavigator {
    /**
     * The same manager given to the superclass. Because the field has the type's name,
     * FragmentManager in expressions in this class refers to this field.
     */
    private final FragmentManager FragmentManager;
    private final int containerId;
    /**
     * The fragment last shown by navigate or popBackStack; null before the first navigation.
     */
    private Fragment currentFragment;

    public CustomFragmentNavigator(@NonNull Context context,
                                   @NonNull FragmentManager fragmentManager,
                                   int containerId) {
        super(context, fragmentManager, containerId);
        this.FragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Override
    public NavDestination navigate(@NonNull Destination destination,
                                   @Nullable Bundle args,
                                   @Nullable NavOptions navOptions,
                                   @Nullable Navigator.Extras navigatorExtras) {
        // The destination id is the lookup tag, so each destination has exactly one instance. args
        // are handed to a newly created fragment only.
        String tag = String.valueOf(destination.getId());
        FragmentTransaction transaction = FragmentManager.beginTransaction();

        // 设置动画（如果有）
        if (navOptions != null) {
            transaction.setCustomAnimations(
                    navOptions.getEnterAnim(),
                    navOptions.getExitAnim(),
                    navOptions.getPopEnterAnim(),
                    navOptions.getPopExitAnim()
            );
        }

        // 查找目标Fragment，不存在则创建
        Fragment fragment = FragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            String className = destination.getClassName();
            fragment = FragmentManager.getFragmentFactory()
                    .instantiate(getClass().getClassLoader(), className);
            // Arguments are attached only here, before the fragment is added.
            fragment.setArguments(args);
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }

        // 隐藏当前Fragment
        if (currentFragment != null && currentFragment != fragment) {
            // Navigating again to the fragment already shown hides nothing, so it stays visible.
            transaction.hide(currentFragment);
        }

        // 设置主导航Fragment
        transaction.setPrimaryNavigationFragment(fragment);

        // 启用重新排序优化
        transaction.setReorderingAllowed(true);

        // 执行事务
        transaction.commitNow();

        // commitNow has already applied the transaction synchronously, so the fragment is added or
        // shown before it is recorded here and before the destination is returned.
        currentFragment = fragment;
        // The destination passed in is returned whether the fragment was created or reused.
        return destination;
    }

    @Override
    public boolean popBackStack() {
        // Shows the first fragment from getFragments, other than the current one, that is added
        // and hidden. The order follows the FragmentManager's list.
        if (currentFragment != null) {
            // 隐藏当前Fragment
            FragmentTransaction transaction = FragmentManager.beginTransaction();
            transaction.hide(currentFragment);

            // 找到需要显示的Fragment
            Fragment target = null;
            for (Fragment f : FragmentManager.getFragments()) {
                if (f != currentFragment && f.isAdded() && f.isHidden()) {
                    target = f;
                    break;
                }
            }

            // With no other added and hidden fragment, or with no current fragment, the method
            // returns false.
            if (target != null) {
                transaction.show(target);
                currentFragment = target;
                transaction.commitNow();
                return true;
            }
        }
        return false;
    }
}
