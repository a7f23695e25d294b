/*
 * Finds each view the mine screen needs inside the inflated layout and stores it in the matching
 * field of the fragment it is given. It also attaches one click listener per clickable view, and
 * every listener forwards to that fragment's single onClick method. The bind method runs once per
 * view creation. The unbind method clears the same fields when the view goes away, so the fragment
 * holds no views after that.
 */
package com.galbetra.PuTianTravel.PT.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

/**
 * Works for MinePTFragment or any subclass of it, because it only touches fields and the onClick
 * method that MinePTFragment declares.
 */
public class MinePTFragment$$ViewBinder<T extends MinePTFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view by id under source, casts it to its field's type and assigns it. Any
   * missing id stops binding with an error, so the layout must contain every id listed here. Views
   * bound earlier in the call stay assigned when a later lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error message raised when the id is missing or the
    // cast fails. Here it names both the field and the onClick method that depend on this view.
    view = finder.findRequiredView(source, R.id.iv_login_in, "field 'mIvLoginIn' and method 'onClick'");
    target.mIvLoginIn = finder.castView(view, R.id.iv_login_in, "field 'mIvLoginIn'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not start the same screen twice. The clicked view is passed through, so onClick can tell the
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvLoginIn' and method 'onClick'");
    target.mTvLoginIn = finder.castView(view, R.id.tv_phone, "field 'mTvLoginIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.goto_my_center, "field 'gotoMyCenter' and method 'onClick'");
    target.gotoMyCenter = finder.castView(view, R.id.goto_my_center, "field 'gotoMyCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.new_message, "field 'newMessage' and method 'onClick'");
    target.newMessage = finder.castView(view, R.id.new_message, "field 'newMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The red dot is bound for visibility changes only and has no click listener; a tap on it
    // reaches nothing here.
    view = finder.findRequiredView(source, R.id.iv_red_message, "field 'ivRedMessage'");
    target.ivRedMessage = finder.castView(view, R.id.iv_red_message, "field 'ivRedMessage'");
    // The person center container is also bound without a listener; taps are handled by the
    // avatar, phone text and arrow views instead.
    view = finder.findRequiredView(source, R.id.layout_person_center, "field 'layoutPersonCenter'");
    target.layoutPersonCenter = finder.castView(view, R.id.layout_person_center, "field 'layoutPersonCenter'");
    view = finder.findRequiredView(source, R.id.my_order, "field 'myOrder' and method 'onClick'");
    target.myOrder = finder.castView(view, R.id.my_order, "field 'myOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.baoche_order, "field 'baocheOrder' and method 'onClick'");
    target.baocheOrder = finder.castView(view, R.id.baoche_order, "field 'baocheOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.diy_order, "field 'diyOrder' and method 'onClick'");
    target.diyOrder = finder.castView(view, R.id.diy_order, "field 'diyOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.taix_order, "field 'taixOrder' and method 'onClick'");
    target.taixOrder = finder.castView(view, R.id.taix_order, "field 'taixOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_my_collection, "field 'mineMyCollection' and method 'onClick'");
    target.mineMyCollection = finder.castView(view, R.id.mine_my_collection, "field 'mineMyCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.often_connect_person, "field 'oftenConnectPerson' and method 'onClick'");
    target.oftenConnectPerson = finder.castView(view, R.id.often_connect_person, "field 'oftenConnectPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.advsie_to_back, "field 'advsieToBack' and method 'onClick'");
    target.advsieToBack = finder.castView(view, R.id.advsie_to_back, "field 'advsieToBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This view and the next two get a listener but no field, so the fragment can react to their
    // taps but cannot reach them otherwise. The unbind method leaves them alone.
    view = finder.findRequiredView(source, R.id.mine_circle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_offline_map, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onClick'");
    target.aboutUs = finder.castView(view, R.id.about_us, "field 'aboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls the same 14 fields that bind assigned, so the fragment keeps no views after its view is
   * destroyed. The click listeners stay on the views themselves and go away with the view tree.
   */
  @Override public void unbind(T target) {
    target.mIvLoginIn = null;
    target.mTvLoginIn = null;
    target.gotoMyCenter = null;
    target.newMessage = null;
    target.ivRedMessage = null;
    target.layoutPersonCenter = null;
    target.myOrder = null;
    target.baocheOrder = null;
    target.diyOrder = null;
    target.taixOrder = null;
    target.mineMyCollection = null;
    target.oftenConnectPerson = null;
    target.advsieToBack = null;
    target.aboutUs = null;
  }
}
