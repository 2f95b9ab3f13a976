/*
 * Wires JoinMeetingActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view by id under the given root and fails at once if a view is missing
 * or has the wrong type. It routes clicks on the confirm and back views to onViewClicked. unbind
 * reverses this a single time: it clears the fields and listeners, and a second call throws.
 */
package com.caldanor.vista.ah.module.main.manager.video;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;
import com.suke.widget.SwitchButton;

public class JoinMeetingActivity_ViewBinding implements Unbinder {
  private JoinMeetingActivity target;

  private View viewConfirm;

  private View viewBack;

  public JoinMeetingActivity_ViewBinding(JoinMeetingActivity target) {
    // The window's decor view is the search root, so the activity's content must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public JoinMeetingActivity_ViewBinding(final JoinMeetingActivity target, View source) {
    this.target = target;

    View view;
    target.mEtJoinId = Utils.findRequiredViewAsType(source, R.id.et_join_id, "field 'mEtJoinId'", EditText.class);
    target.et_join_pass = Utils.findRequiredViewAsType(source, R.id.et_join_pass, "field 'et_join_pass'", EditText.class);
    target.mSwitchMic = Utils.findRequiredViewAsType(source, R.id.switch_mic, "field 'mSwitchMic'", SwitchButton.class);
    target.mSwitchCamera = Utils.findRequiredViewAsType(source, R.id.switch_camera, "field 'mSwitchCamera'", SwitchButton.class);
    // The confirm view is first fetched untyped because the same instance both fills a field and
    // receives a listener. The description string names both uses for the error message raised if
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.bt_jonin_confirm, "field 'mBtJoninConfirm' and method 'onViewClicked'");
    target.mBtJoninConfirm = Utils.castView(view, R.id.bt_jonin_confirm, "field 'mBtJoninConfirm'", Button.class);
    // The view is kept here so unbind can detach its listener after the target's field has been
    // cleared.
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JoinMeetingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtJoinId = null;
    target.et_join_pass = null;
    target.mSwitchMic = null;
    target.mSwitchCamera = null;
    target.mBtJoninConfirm = null;
    target.mTvTitle = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
