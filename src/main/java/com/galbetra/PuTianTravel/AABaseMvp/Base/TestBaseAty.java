package com.galbetra.PuTianTravel.AABaseMvp.Base;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Root of the newer activities: an AppCompat activity whose streams can be bound to its
 * lifecycle (bindToLifecycle / bindUntilEvent).
 */
public class TestBaseAty extends RxAppCompatActivity {
}
