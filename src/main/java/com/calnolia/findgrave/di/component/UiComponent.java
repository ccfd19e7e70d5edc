/*
 * Per-screen injection contract: each method sets the injected fields of one activity or fragment
 * type from the component's providers, including the map fragment through injectBottomSheet.
 */
package com.calnolia.findgrave.di.component;

import com.calnolia.findgrave.map.MapFragment;
import com.calnolia.findgrave.ui.account.AccountFragment;
import com.calnolia.findgrave.ui.dashboard.MainActivity;
import com.calnolia.findgrave.ui.more.MoreFragment;
import com.calnolia.findgrave.ui.search.SearchFragment;

public interface UiComponent {

    void injectMainActivity(MainActivity activity);
    void injectBottomSheet(MapFragment fragment);
    void injectMoreFragment(MoreFragment fragment);
    void injectSearchFragment(SearchFragment fragment);
    void injectAccountFragment(AccountFragment accountFragment);


}
