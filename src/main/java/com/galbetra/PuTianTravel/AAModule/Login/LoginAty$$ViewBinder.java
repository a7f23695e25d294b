/*
 * Wires LoginAty's annotated fields and click handlers to views found by id in the given source.
 * bind must run before the activity touches those fields, and unbind clears them again. Each
 * listener is a DebouncingOnClickListener, which drops rapid repeat clicks. It then forwards to
 * LoginAty: btn_login calls the no-argument onClick(), and every other clickable id calls
 * onClick(View), which tells the views apart by id.
 */
package com.galbetra.PuTianTravel.AAModule.Login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class LoginAty$$ViewBinder<T extends LoginAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_user, "field 'etUser'");
        target.etUser = (EditText) finder.castView(view, R.id.et_user, "field 'etUser'");
        view = (View) finder.findRequiredView(source, R.id.et_passwd, "field 'etPasswd'");
        target.etPasswd = (EditText) finder.castView(view, R.id.et_passwd, "field 'etPasswd'");
        // The login button is both stored as a field and given a listener that calls the
        // parameterless onClick().
        view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = (Button) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // The three social icons and the close icon all share onClick(View), which chooses an
        // action by the view's id.
        view = (View) finder.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQq' and method 'onClick'");
        target.ivLoginQq = (ImageView) finder.castView(view, R.id.iv_login_qq, "field 'ivLoginQq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_login_wechat, "field 'ivLoginWechat' and method 'onClick'");
        target.ivLoginWechat = (ImageView) finder.castView(view, R.id.iv_login_wechat, "field 'ivLoginWechat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_login_weibo, "field 'ivLoginWeibo' and method 'onClick'");
        target.ivLoginWeibo = (ImageView) finder.castView(view, R.id.iv_login_weibo, "field 'ivLoginWeibo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_login_closed, "field 'closed' and method 'onClick'");
        target.closed = (ImageView) finder.castView(view, R.id.iv_login_closed, "field 'closed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The checkbox gets only its field here; LoginAty attaches its own click listener to it in
        // initData.
        view = (View) finder.findRequiredView(source, R.id.iv_login_pw, "field 'mIvLoginPw'");
        target.mIvLoginPw = (CheckBox) finder.castView(view, R.id.iv_login_pw, "field 'mIvLoginPw'");
        // These four views are looked up only to attach listeners and are not kept in any field.
        view = (View) finder.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_login_connot, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_login_clear, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_code_login, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etUser = null;
        target.etPasswd = null;
        target.btnLogin = null;
        target.ivLoginQq = null;
        target.ivLoginWechat = null;
        target.ivLoginWeibo = null;
        target.closed = null;
        target.mIvLoginPw = null;
    }
}
