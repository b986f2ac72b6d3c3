/*
 * Runs a two-scene login screen: the phone scene takes an 11-digit number and requests an SMS
 * code, and the code scene takes the code and logs in by mobile, while two social buttons log in
 * through a sharing platform. Every request goes through one shared waiting dialog. A caller shows
 * it with a Bundle whose "action" names the step, onShowAnimatorCompleted starts the matching
 * request, and an observer dismisses it with a result action. onHideAnimatorCompleted then starts
 * the countdown or finishes the activity. The countdown timer and a per-number send-time map stop
 * repeated code requests inside 59 seconds.
 */
package com.hd.soybean.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.annotations.ActivityAnnotation;
import com.hd.soybean.annotations.StatusBarAnnotation;
import com.hd.soybean.dialog.SoybeanRequestWaitingDialog;
import com.hd.soybean.listener.animator.AnimationListenerAdapter;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.listener.animator.CallbackObserver;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.ui.BaseSoybeanActivity;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.umeng.UmengEvents;
import com.hd.soybean.widget.SoybeanAccountTextView;
import com.hd.soybean.widget.SoybeanInputCodeView;
import com.caldevio.android.lib.dialog.DialogListener;
import com.caldevio.android.lib.utils.DisplayUtils;
import com.caldevio.android.lib.utils.ParseUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Layout and translucent status bar come from the annotations. Because the class is its own
 * DialogListener, every network request waits until the dialog's show animation has finished.
 */
@ActivityAnnotation(layoutId = R.layout.sr_layout_activity_login)
@StatusBarAnnotation(translucentStatusBar = true)
public class SoybeanLoginActivity extends BaseSoybeanActivity implements DialogListener {
	@BindView(R.id.sr_id_login_btn_clear)
	protected ImageView mImageViewBtnClear;
	@BindView(R.id.sr_id_scene_code_root)
	protected LinearLayout mSceneCodeLl;
	@BindView(R.id.sr_id_scene_phone_root)
	protected LinearLayout mScenePhoneLl;
	@BindView(R.id.sr_id_login_clause)
	protected TextView mClauseTv;
	@BindView(R.id.sr_id_login_input_code)
	protected SoybeanInputCodeView mInputCodeView;
	@BindView(R.id.sr_id_login_input_phone)
	protected SoybeanAccountTextView mInputPhoneView;
	@BindView(R.id.sr_id_login_send_code_msg)
	protected TextView mSendCodeMsgTv;
	@BindView(R.id.sr_id_login_head_iv)
	protected ImageView mHeadIv;
	@BindView(R.id.sr_id_login_back)
	protected ImageView mBackIv;
	@BindView(R.id.sr_id_login_obtain_code)
	protected TextView mObtainCodeTv;
	@BindView(R.id.sr_id_login_tripartite_login)
	protected LinearLayout mTripartiteLl;
	@BindView(R.id.sr_id_login_agreement)
	protected ImageView mAgreementIv;
	@BindView(R.id.sr_id_login_agreement_root)
	protected LinearLayout mAgreeRootLl;
	/**
	 * Number the code was actually sent to, set on a successful send or a resumed countdown.
	 * loginByMobile sends this value, not whatever the input shows now.
	 */
	private String phoneNumber;
	private Animation enterPhoneAnim;
	private Animation exitPhoneAnim;
	private Animation enterCodeAnim;
	private Animation exitCodeAnim;
	/**
	 * True while the code scene is the visible one. Back handling reads it, and startCountdown
	 * uses it so the scene-swap animation plays only once.
	 */
	private boolean codeSceneShown;
	private CountdownObserver countdownObserver;
	private MobileCodeObserver mobileCodeObserver;
	private LoginObserver loginObserver;
	private SoybeanRequestWaitingDialog waitingDialog;
	/**
	 * Maps each phone number to the millis of its last successful code send. It is held only by
	 * this activity instance and created lazily in getSendTimeMap.
	 */
	private Map<String, Long> sendTimeMap;
	////////////////////////////////////////////////////////////////////////////////////////////////////
	// Override 父类方法
	////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onViewsBound() {
		super.onViewsBound();
		initAnimations();
		layoutHeader();
		setupClauseText();
		observePhoneInput();
		mInputPhoneView.getTextChangeObservable();
		// Agreement starts ticked, so the obtain-code check in onObtainCodeClick passes until the
		// user unticks it.
		mAgreementIv.setSelected(true);
		mInputCodeView.setCallBack(new CodeInputCallback());
	}

	class CodeInputCallback implements SoybeanInputCodeView.OnCodeCompleteListener {
		@Override
		public void onComplete(String mobCode) {
			// A new dialog is shown only when none exists yet or its state is 311. Otherwise a
			// request is running and this completed code is ignored.
			if(waitingDialog == null||311 == waitingDialog.getState()){
				Bundle bundle = new Bundle();
				bundle.putString("hint", "正在登录");
				bundle.putString("code", mobCode);
				// onShowAnimatorCompleted matches this action and passes "code" to loginByMobile.
				bundle.putString("action", "popup.action.mobile.onSubscribe");
				getWaitingDialog().showAtLocationWithArgs(getWindow().getDecorView(),
						Gravity.CENTER, 0, 0, bundle);
			}

		}
	}

	/**
	 * Each text change toggles the clear button on emptiness and enables obtain-code only at 11
	 * characters. The map step exists for these side effects and returns the text unchanged.
	 */
	private void observePhoneInput() {
		mInputPhoneView.getTextChangeObservable()
				.observeOn(AndroidSchedulers.mainThread())
				.map(new Function<String, String>() {
					@Override
					public String apply(@NonNull String s) throws Exception {
						if(null != s && 0 < s.length()){
							mImageViewBtnClear.setVisibility(View.VISIBLE);
						} else {
							mImageViewBtnClear.setVisibility(View.GONE);
						}
						// Length comes from getRealString, not the emitted s, so any formatting in
						// the shown text does not count toward the 11.
						if(11 == mInputPhoneView.getRealString().trim().length()){
							mObtainCodeTv.setEnabled(true);
						} else {
							mObtainCodeTv.setEnabled(false);
						}
						return s;
					}
				})
				.subscribe(new CallbackObserver<String>());
	}
	private void layoutHeader() {
		ViewGroup.LayoutParams headerLayoutParams = mHeadIv.getLayoutParams();
		// Header height is screen width / 2.2. For example, a 1080 px wide screen gives 1080 / 2.2
		// = 490.9, truncated to 490 px.
		headerLayoutParams.height = (int) (DisplayUtils.getScreenWidth(this) / 2.2);
		mHeadIv.setLayoutParams(headerLayoutParams);
		FrameLayout.LayoutParams backImageLayoutParams = (FrameLayout.LayoutParams) mBackIv.getLayoutParams();
		// The status bar is translucent, so the back button is pushed below it plus 5 dp.
		backImageLayoutParams.topMargin = DisplayUtils.getStatusBarHeight(this) + DisplayUtils.dipToPixels(this, 5);
		mBackIv.setLayoutParams(backImageLayoutParams);

	}
	private void setupClauseText() {
		// In this 23-character text, indices 8..15 are the first bracketed title and 17..22 the
		// second. That is why the span ends are 16 and 23, which are exclusive.
		SpannableString spannable = new SpannableString("登录即代表您同意《用户服务协议》和《隐私政策》");
		spannable.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				SoybeanActivityLauncher.startWebPage(getActivityContext(),
						"用户服务协议",
						"http://pages.example/agreement.html", false);
			}
		}, 8, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		spannable.setSpan(new UnderlineSpan(), 8, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(0xFF2185F4), 8, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		spannable.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				SoybeanActivityLauncher.startWebPage(getActivityContext(),
						"隐私政策",
						"http://pages.example/privacy.html", false);
			}
		}, 17, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		spannable.setSpan(new UnderlineSpan(), 17, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(0xFF2185F4), 17, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mClauseTv.setText(spannable);
		// Without LinkMovementMethod the ClickableSpans draw but never receive taps.
		mClauseTv.setMovementMethod(LinkMovementMethod.getInstance());
	}
	/**
	 * The listeners turn each scene VISIBLE when its enter animation starts and GONE when its exit
	 * animation ends, so both scenes are on screen during a swap. Entering the code scene also
	 * clears any previously typed code.
	 */
	private void initAnimations() {
		enterPhoneAnim = AnimationUtils.loadAnimation(this, R.anim.sr_anim_login_phone_enter);
		exitPhoneAnim = AnimationUtils.loadAnimation(this, R.anim.sr_anim_login_phone_exit);
		enterCodeAnim = AnimationUtils.loadAnimation(this, R.anim.sr_anim_login_code_enter);
		exitCodeAnim = AnimationUtils.loadAnimation(this, R.anim.sr_anim_login_code_exit);
		enterPhoneAnim.setAnimationListener(new AnimationListenerAdapter() {
			@Override
			public void onAnimationStart(Animation animation) {
				mScenePhoneLl.setVisibility(View.VISIBLE);
			}
		});
		exitPhoneAnim.setAnimationListener(new AnimationListenerAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				mScenePhoneLl.setVisibility(View.GONE);
			}
		});

		enterCodeAnim.setAnimationListener(new AnimationListenerAdapter() {
			@Override
			public void onAnimationStart(Animation animation) {
				mSceneCodeLl.setVisibility(View.VISIBLE);
				mInputCodeView.clearCode();
			}
		});
		exitCodeAnim.setAnimationListener(new AnimationListenerAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				mSceneCodeLl.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Returns to the phone scene and restores the header level, social row and agreement row. It
	 * also resets the obtain-code button.
	 */
	private void showPhoneScene() {
		mScenePhoneLl.startAnimation(enterPhoneAnim);
		mSceneCodeLl.startAnimation(exitCodeAnim);
		codeSceneShown = false;
		mObtainCodeTv.setEnabled(true);
		mObtainCodeTv.setText("获取验证码");
		mHeadIv.setImageLevel(0);
		mTripartiteLl.setVisibility(View.VISIBLE);
		mAgreeRootLl.setVisibility(View.VISIBLE);
		// Stops the running countdown so it cannot later overwrite the freshly reset button text.
		if(countdownObserver!=null && !countdownObserver.isDisposed())
			countdownObserver.dispose();
	}
	/**
	 * Shows the code scene if needed and disables obtain-code for countdown seconds.
	 */
	private void startCountdown(long countdown){
		if(!codeSceneShown) {
			mSceneCodeLl.startAnimation(enterCodeAnim);
			mScenePhoneLl.startAnimation(exitPhoneAnim);
			codeSceneShown = true;
		}
		mObtainCodeTv.setEnabled(false);
		mHeadIv.setImageLevel(1);
		mTripartiteLl.setVisibility(View.GONE);
		mAgreeRootLl.setVisibility(View.GONE);
		// A previous timer is disposed first so two timers never write to the same button.
		if(countdownObserver!=null && !countdownObserver.isDisposed())
			countdownObserver.dispose();
		countdownObserver = new CountdownObserver(countdown);
		// intervalRange emits 0..countdown with no initial delay. For countdown = 59 that is 60
		// ticks, showing 59s down to 0s, and then onComplete fires.
		Observable.intervalRange(0, countdown + 1, 0, 1, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(countdownObserver);
		UmengEvents.reportSimpleEvent(getActivityContext(), "request-code-start");
	}
	/**
	 * Turns each tick index into the remaining seconds shown on the obtain-code button.
	 */
	class CountdownObserver extends BaseObserver<Long> {
		private long totalSeconds;
		CountdownObserver(long totalSeconds){
			this.totalSeconds = totalSeconds;
		}
		@Override
		public void onNext(@NonNull Long seconds) {
			updateCountdown(seconds);
		}
		public void updateCountdown(Long seconds){
			// Remaining is total minus tick index. For example, total 39 at tick 10 shows 29s.
			long remainSeconds = totalSeconds - seconds;
			mObtainCodeTv.setText(String.format("重新获取 %ss", remainSeconds));
		}
		@Override
		public void onComplete() {
			mObtainCodeTv.setText("重新获取");
			mObtainCodeTv.setEnabled(true);
		}
	}
	////////////////////////////////////////////////////////////////////////////////////////////////////
	// OnClick 方法
	////////////////////////////////////////////////////////////////////////////////////////////////////
	private void onObtainCodeClick() {
		// Nothing is requested while the agreement is unticked.
		if(!mAgreementIv.isSelected()) {
			Toast.makeText(this, "请同意\"用户服务协议\"和\"隐私政策\"", Toast.LENGTH_SHORT).show();
			return;
		}
		long sendTime = 0L;
		String phone = mInputPhoneView.getRealString();
		// sendTime stays 0 for a number never sent successfully, and the guard below relies on
		// that.
		if(getSendTimeMap().isEmpty()||!getSendTimeMap().containsKey(phone)){
			sendTime =0L;
		} else {
			sendTime = getSendTimeMap().get(phone);
		}
		// 同一号码 59 秒内再次请求时，只继续剩余的倒计时
		long diff = (System.currentTimeMillis()-sendTime)/1000;
		// Example: a code sent to this number 20 s ago gives diff 20, so the countdown resumes at
		// 39 with no new request. At 59 s or more a real request is made.
		if(0L<sendTime&&diff<59){
			phoneNumber = phone;
			startCountdown(59-diff);
		} else {
			// Same single-dialog guard as for login. A successful send later calls
			// startCountdown(59) from onHideAnimatorCompleted.
			if (waitingDialog == null||311 == waitingDialog.getState()) {
				Bundle bundle = new Bundle();
				bundle.putString("hint", "正在请求验证码");
				bundle.putString("action", "popup.action.code.onSubscribe");
				getWaitingDialog().showAtLocationWithArgs(getWindow().getDecorView(),
						Gravity.CENTER, 0, 0, bundle);
			}
		}
	}
	/**
	 * Creates the map on first use, so callers never see null.
	 */
	public Map<String, Long> getSendTimeMap() {
		if(sendTimeMap==null)
			sendTimeMap = new HashMap<>();
		return sendTimeMap;
	}

	/**
	 * Single entry point for all six bound views. The social buttons pass platform codes 1 and 2,
	 * which onShowAnimatorCompleted maps back.
	 */
	@OnClick({R.id.sr_id_login_agreement, R.id.sr_id_login_back, R.id.sr_id_login_btn_clear,
			R.id.sr_id_login_obtain_code, R.id.sr_id_login_qq, R.id.sr_id_login_wechat})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.sr_id_login_qq:
				showSocialLoginDialog(1);
				break;
			case R.id.sr_id_login_wechat:
				showSocialLoginDialog(2);
				break;
			case R.id.sr_id_login_agreement:
				view.setSelected(!view.isSelected());
				break;
			case R.id.sr_id_login_back:
				// Back in the code scene returns to the phone scene instead of closing the screen.
				if(codeSceneShown)
					showPhoneScene();
				else
					finish();
				break;
			case R.id.sr_id_login_btn_clear:
				mInputPhoneView.setText("");
				break;
			case R.id.sr_id_login_obtain_code:
					onObtainCodeClick();
				break;
		}
	}

	/**
	 * Ignored while a dialog is in a state other than 311. Otherwise the platform code rides in
	 * the bundle until the show animation completes.
	 */
	private void showSocialLoginDialog(int type) {
		if(waitingDialog != null && 311 != waitingDialog.getState())
			return;
		Bundle bundle = new Bundle();
		bundle.putString("hint", "正在登录");
		bundle.putInt("platform", type);
		bundle.putString("action", "popup.action.social.onSubscribe");
		getWaitingDialog().showAtLocationWithArgs(getWindow().getDecorView(),
				Gravity.CENTER, 0, 0, bundle);
	}

	/**
	 * Disposes any earlier pending request so only the newest observer can dismiss the dialog.
	 */
	private void requestMobileCode(String mobile) {
		if (null != mobileCodeObserver && !mobileCodeObserver.isDisposed()) {
			mobileCodeObserver.dispose();
		}
		mobileCodeObserver = new MobileCodeObserver(mobile);
		SoybeanApiFactory.getMobileCode(getActivityContext(), mobile)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(mobileCodeObserver);
	}
	/**
	 * Remembers the number it requested for, so a successful result records that number even if
	 * the input changed meanwhile.
	 */
	class MobileCodeObserver extends BaseObserver<Object> {
		private String phone;
		MobileCodeObserver(String phone) {
			this.phone = phone;
		}
		@Override
		public void onNext(Object sendMobileCode) {
			phoneNumber = phone;
			// The send time is recorded only on success, so a failed request does not start the
			// 59-second cooldown.
			getSendTimeMap().put(phone, System.currentTimeMillis());
			UmengEvents.reportSimpleEvent(getActivityContext(), "request-code-success");
			Bundle bundle = new Bundle();
			bundle.putString("action", "popup.action.code.onNext");
			bundle.putString("hint", String.format("已发送验证码至+86 %s", phone));
			// onHideAnimatorCompleted reads this hint into the message view and starts the
			// countdown.
			getWaitingDialog().dismissWithArgs(bundle);
		}
		@Override
		public void onError(Throwable result) {
			Bundle bundle = new Bundle();
			bundle.putString("action", "popup.action.code.onError");
			bundle.putSerializable("throwable", result);
			getWaitingDialog().dismissWithArgs(bundle);
		}
	}
	/**
	 * WEIXIN maps to login type 1 and any other platform to type 2. The type only selects which
	 * success event LoginObserver reports.
	 */
	private void loginBySocial(SHARE_MEDIA share_media) {
		if (null != loginObserver && !loginObserver.isDisposed()) {
			loginObserver.dispose();
		}
		if(SHARE_MEDIA.WEIXIN == share_media){
			loginObserver = new LoginObserver(1);
		} else {
			loginObserver = new LoginObserver(2);
		}
		SoybeanApiFactory.loginByPlatform(getActivity(),
				share_media)
				.observeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(loginObserver);
		if(SHARE_MEDIA.WEIXIN == share_media){
			UmengEvents.reportSimpleEvent(getActivityContext(), "login-by-wechat-start");
		} else {
			UmengEvents.reportSimpleEvent(getActivityContext(), "login-by-qq-start");
		}
	}
	/**
	 * Logs in with the stored phoneNumber and the code parsed to an int, passing 0 as the parse
	 * default. It is type 3 for the success event.
	 */
	private void loginByMobile(String code) {
		if (null != loginObserver && !loginObserver.isDisposed()) {
			loginObserver.dispose();
		}
		loginObserver = new LoginObserver(3);
		SoybeanApiFactory.loginByMobile(getActivityContext(),
				phoneNumber, ParseUtils.parseInt(code, 0))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(loginObserver);
		UmengEvents.reportSimpleEvent(getActivityContext(), "login-by-mobile-start");
	}
	/**
	 * Shared by mobile and social login. Both success and error dismiss the waiting dialog with an
	 * action bundle.
	 */
	class LoginObserver extends BaseObserver<SoybeanUserInfo> {
		private int loginType;
		LoginObserver(int type) {
			this.loginType = type;
		}
		@Override
		public void onNext(SoybeanUserInfo soybeanUserInfo) {
			saveUserAndNotify(soybeanUserInfo);
		}
		public void saveUserAndNotify(SoybeanUserInfo soybeanUserInfo){
			// The user is saved before the dialog is dismissed, and the activity finishes only
			// after the hide animation completes.
			UserManager.getInstance().setUserInfo(soybeanUserInfo);
			Bundle bundle = new Bundle();
			bundle.putString("action", "popup.action.login.onNext");
			getWaitingDialog().dismissWithArgs(bundle);
			if(1 == loginType){
				UmengEvents.reportSimpleEvent(getActivityContext(), "login-by-wechat-success");
			}
			if(2 == loginType){
				UmengEvents.reportSimpleEvent(getActivityContext(), "login-by-qq-success");
			}
			if(3 == loginType){
				UmengEvents.reportSimpleEvent(getActivityContext(), "login-by-mobile-success");
			}
		}
		@Override
		public void onError(Throwable result) {
			Bundle bundle = new Bundle();
			bundle.putString("action", "popup.action.login.onError");
			bundle.putSerializable("throwable", result);
			getWaitingDialog().dismissWithArgs(bundle);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key in the code scene is consumed here, so onBackPressed does not run for it.
		if (KeyEvent.KEYCODE_BACK == keyCode && codeSceneShown) {
			showPhoneScene();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 懒加载等待对话框，并监听其显示与隐藏动画
	SoybeanRequestWaitingDialog getWaitingDialog(){
		if(waitingDialog==null){
			waitingDialog = new SoybeanRequestWaitingDialog(getActivityContext());
			// Registering the activity as listener is what routes the show and hide animation
			// callbacks back into the request flow.
			waitingDialog.addDialogListener(this);
		}
		return waitingDialog;
	}

	@Override
	public void onShowAnimatorStarted(Bundle bundle) {
	}

	@Override
	public void onShowAnimatorCompleted(Bundle bundle) {
		// Each branch starts exactly one request, chosen by the bundle's action, now that the
		// dialog is fully visible.
		if (null != bundle && "popup.action.code.onSubscribe".equals(bundle.getString("action"))) {
			requestMobileCode(mInputPhoneView.getRealString());
			return;
		}
		if (null != bundle && "popup.action.social.onSubscribe".equals(bundle.getString("action"))) {
			int action = bundle.getInt("platform", 0);
			// Code 1 logs in through QQ and code 2 through WEIXIN. Any other value starts nothing.
			if(1==action){
				loginBySocial(SHARE_MEDIA.QQ);
			}
			if(2==action)
				loginBySocial(SHARE_MEDIA.WEIXIN);
			return;
		}
		if (null != bundle && "popup.action.mobile.onSubscribe".equals(bundle.getString("action"))) {
			loginByMobile(bundle.getString("code", null));
			return;
		}
	}

	@Override
	public void onHideAnimatorStarted(Bundle bundle) {
	}

	@Override
	public void onHideAnimatorCompleted(Bundle bundle) {
		// Reacts after the dialog has fully hidden. A successful code send shows the hint and
		// starts a full 59-second countdown, and a successful login closes the screen.
		if (null != bundle && "popup.action.code.onNext".equals(bundle.getString("action"))) {
			String msg = bundle.getString("hint");
			mSendCodeMsgTv.setText(msg);
			startCountdown(59);
			return;
		}
		// Both error actions end with no change to this screen.
		if (null != bundle && "popup.action.code.onError".equals(bundle.getString("action"))) {
			return;
		}
		if (null != bundle && "popup.action.login.onNext".equals(bundle.getString("action"))) {
			finish();
			return;
		}
		if (null != bundle && "popup.action.login.onError".equals(bundle.getString("action"))) {
			return;
		}
	}

	@Override
	public void onBackPressed() {
		// A dialog that is in any state other than 311 is dismissed first and the activity stays
		// open.
		if(waitingDialog != null && 311 != waitingDialog.getState()) {
			waitingDialog.dismiss();
			return;
		}
		// A pending login is cancelled before leaving, so its observer no longer receives the
		// result.
		if(null != loginObserver && !loginObserver.isDisposed()){
			loginObserver.dispose();
		}
		super.onBackPressed();
	}

	@Override
	protected void onPreDestroy() {
		// Only the countdown is disposed here. The code and login observers are left as they are.
		if(countdownObserver!=null && !countdownObserver.isDisposed())
			countdownObserver.dispose();
	}
}
