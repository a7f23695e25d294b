/*
 * Connects the profile activity to its layout. bind looks up each required view in the source and
 * stores six of them in the activity's fields. It also attaches click listeners that forward to
 * the activity's onClick or btnLoginOut. unbind clears the six stored fields. bind must run after
 * the layout is inflated, because every lookup is required.
 */
package com.galbetra.PuTianTravel.activity.felix;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

/**
 * Typed by the activity, so the field writes and method calls below compile against its
 * package-visible members.
 */
@SuppressWarnings("unchecked")
public class PersonCenterAty$$ViewBinder<T extends PersonCenterAty>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent and quotes the description string in its
		// message, so a layout missing any of these ids breaks binding.
		view = (View) finder.findRequiredView(source, R.id.title_left,
				"field 'titleLeft' and method 'onClick'");
		target.titleLeft = (android.widget.ImageView) finder
				.castView(view, R.id.title_left, "field 'titleLeft'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View v) {
				target.onClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_title,
				"field 'tvTitle'");
		target.tvTitle = (android.widget.TextView) finder.castView(view,
				R.id.tv_title, "field 'tvTitle'");
		view = (View) finder.findRequiredView(source, R.id.tv_sex_detail,
				"field 'tv_sex_detail'");
		target.tv_sex_detail = (android.widget.TextView) finder.castView(view,
				R.id.tv_sex_detail, "field 'tv_sex_detail'");
		view = (View) finder.findRequiredView(source, R.id.iv_photo_detail,
				"field 'iv_photo_detail'");
		target.iv_photo_detail = (android.widget.ImageView) finder
				.castView(view, R.id.iv_photo_detail, "field 'iv_photo_detail'");
		view = (View) finder.findRequiredView(source, R.id.tv_birthday_detail,
				"field 'tv_birthday_detail'");
		target.tv_birthday_detail = (android.widget.TextView) finder.castView(
				view, R.id.tv_birthday_detail, "field 'tv_birthday_detail'");
		view = (View) finder.findRequiredView(source, R.id.tv_pet_name_detail,
				"field 'tv_pet_name_detail'");
		target.tv_pet_name_detail = (android.widget.TextView) finder.castView(
				view, R.id.tv_pet_name_detail, "field 'tv_pet_name_detail'");
		// These four rows get only a click listener and no field; onClick tells them apart by view
		// id.
		view = (View) finder.findRequiredView(source, R.id.tv_pet_name,
				"method 'onClick'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View v) {
				target.onClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_sex,
				"method 'onClick'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View v) {
				target.onClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_birthday,
				"method 'onClick'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View v) {
				target.onClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_photo,
				"method 'onClick'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View v) {
				target.onClick(v);
			}
		});
		// The logout button is the one view routed to btnLoginOut instead of onClick.
		view = (View) finder.findRequiredView(source, R.id.btn_login_out,
				"method 'btnLoginOut'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View v) {
				target.btnLoginOut();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.titleLeft = null;
		target.tvTitle = null;
		target.tv_sex_detail = null;
		target.iv_photo_detail = null;
		target.tv_birthday_detail = null;
		target.tv_pet_name_detail = null;
	}
}
