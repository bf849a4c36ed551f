/*
 * Runs a third-party account login as a chain of asynchronous requests and reports progress to one
 * LoginListener. login reports STATE_LOGINING and asks the server whether the account is bound. A
 * bound account goes straight to the third-party login; an unbound one is registered first and
 * then logged in. A successful third-party login fills the User with name, token and guid, then
 * triggers the app server login, which copies the profile onto the same User, saves it and reports
 * STATE_SUCCESS followed by the real-name check. The listener must be set before login.
 */
package com.tortemex.pandastory.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.model.User;
import com.tortemex.pandastory.model.http.HttpResponse;
import com.tortemex.pandastory.util.PostRequestTask.TaskCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方账号登录流程：检查绑定、必要时注册、登录并同步用户信息。
 */
public class LoginManager {

	public interface LoginListener {
		/**
		 * 登录过程的状态回调
		 * 
		 * @param state
		 * @param message
		 */
		void onMessage(int state, String message);

		/**
		 * Called once, right after STATE_SUCCESS, with the user's real-name status.
		 */
		void onRealNameChecked(boolean checked);
	}

	public static final int STATE_LOGINING = 1;
	public static final int STATE_FAILED = 2;
	public static final int STATE_SUCCESS = 3;
	public static final int STATE_NETWORK_ERROR = 4;
	public static final int STATE_MESSAGE = 5;

	private static final String LOG_TAG = "LoginManager";
	private LoginListener listener;

	/**
	 * Only logout sets this and nothing resets it, so a login after logout needs a new instance
	 * from create.
	 */
	private boolean cancelled = false;

	private LoginManager() {
	}

	private void checkBinding(final User user) {
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(new BasicNameValuePair("sns", user.getType()));
		paramList.add(new BasicNameValuePair("uid", user.getUid()));
		TaskCallback callback = new TaskCallback() {

			@Override
			public void onResult(Bundle b) {
				// A response that arrives after logout is dropped without notifying the listener.
				if (cancelled) {
					return;
				}

				String result = b.getString("result");
				// PostRequestTask yields an empty string for any network failure or non-200
				// status, so empty is reported as a network error.
				if (TextUtils.isEmpty(result)) {
					notifyStatusResource(STATE_NETWORK_ERROR,
							R.string.network_error);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// optInt returns 0 when code is absent, so a response without a code field
						// takes the registration branch.
						int code = jsonObject.optInt("code");
						// Code 1 leads to the third-party login, code 0 to registration; any other
						// code is a failed login.
						if (code == 1) {
							loginThirdParty(user);
						} else if (code == 0) {
							registerThirdParty(user);
						} else {
							notifyStatusResource(STATE_FAILED,
									R.string.login_fail);
						}
					} catch (JSONException e) {
						notifyStatusResource(STATE_FAILED, R.string.login_fail);
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onStart() {
			}
		};

		// saveCookie and sendSession are false, so no session cookie is stored or sent.
		PostRequestTask task = new PostRequestTask(callback, paramList, false,
				false);
		task.execute(MainApplication.getInstance().getString(
				R.string.checktrdptybind));
	}

	private void loginThirdParty(final User user) {
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(new BasicNameValuePair("uid", user.getUid()));
		paramList.add(new BasicNameValuePair("sns", user.getType()));
		paramList.add(new BasicNameValuePair("cf", "16"));
		paramList.add(new BasicNameValuePair("pf", "2"));
		TaskCallback callback = new TaskCallback() {

			@Override
			public void onResult(Bundle b) {
				if (cancelled) {
					return;
				}

				String result = b.getString("result");
				if (TextUtils.isEmpty(result)) {
					notifyStatusResource(STATE_NETWORK_ERROR,
							R.string.network_error);
				} else {
					Log.e("doLogin", "response length " + result.length());
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = jsonObject.optInt("code");
						// Only code 1 with a data object continues. Any other code, and a missing
						// data object, is reported as a network error rather than a login failure.
						if (code == 1) {
							JSONObject dataJsonObject = jsonObject
									.optJSONObject("data");
							if (dataJsonObject != null) {
								// These values are set on the User before loginWithServer, which
								// sends that same User with the app server request.
								user.setIfengname(dataJsonObject
										.optString("username"));
								user.setIfengsid(dataJsonObject
										.optString("token"));
								user.setIfengGuid(dataJsonObject
										.optString("guid"));
								user.setRealNameStatus(dataJsonObject
										.optString("realNameStatus"));
								loginWithServer(user);
							} else {
								notifyStatusResource(STATE_NETWORK_ERROR,
										R.string.network_error);
							}
						} else {
							notifyStatusResource(STATE_NETWORK_ERROR,
									R.string.network_error);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						notifyStatusResource(STATE_NETWORK_ERROR,
								R.string.network_error);
					}
				}
			}

			@Override
			public void onStart() {
			}
		};
		PostRequestTask task = new PostRequestTask(callback, paramList, false,
				false);
		task.execute(MainApplication.getInstance().getString(
				R.string.trdptylogin));
	}

	private void loginWithServer(final User user) {
		// LOG_TAG is passed as the tag, the same tag logout hands to cancelRequests.
		ApiRequests.login(new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				if (!TextUtils.isEmpty(response)) {
					HttpResponse httpResponse = ApiRequests
							.parseHttpResponse(response);
					Log.e("doLoginfm", "response length " + response.length());
					// Success here is code 0, unlike the code 1 used by the third-party endpoints.
					if (httpResponse != null && httpResponse.getCode() == 0) {
						User result = JsonUtils.fromJson(httpResponse.getData()
								.toString(), User.class);
						if (result != null) {

							user.setFollowNum(result.getFollowNum());
							user.setHeadImgUrl(result.getHeadImgUrl());
							user.setGuid(result.getGuid());
							user.setSid(result.getSid());
							user.setUsername(result.getUsername());
							user.setUserIntro(result.getUserIntro());
							user.setIsVip(result.getIsVip());
							user.setVipEndDate(result.getVipEndDate());
							user.setSevenDays(result.getSevenDays());
							String nickName = result.getNickName();
							// An empty server nickname keeps whatever nickname the User already
							// had.
							if (!TextUtils.isEmpty(nickName)) {
								user.setNickName(nickName);
							}

							user.setAndroid_balance(result
									.getAndroid_balance());
							user.setIsCron(result.getIsCron());
							user.setUserId(result.getUserId());
							user.setFansNum(result.getFansNum());
							user.setUserBackgroundUrl(result
									.getUserBackgroundUrl());
							user.setMobile(result.getMobile());

							// saveUserInfo runs before STATE_SUCCESS is reported.
							user.saveUserInfo();

							notifyStatusResource(STATE_SUCCESS,
									R.string.login_success);

							boolean isRealName = user.isRealName();
							if (listener != null) {
								listener.onRealNameChecked(isRealName);
							}

							// The return skips the failure report below; every other path through
							// onResponse ends in STATE_FAILED.
							return;
						}
					}
				}

				notifyStatusResource(STATE_FAILED, R.string.login_fail);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				notifyStatusResource(STATE_FAILED, R.string.login_fail);
				error.printStackTrace();
			}
		}, user, LOG_TAG);
	}

	private void registerThirdParty(final User user) {
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		// The generated name is fm_, the account type, an underscore and the current millisecond
		// count; for example, type T at 12345 ms gives fm_T_12345.
		paramList.add(new BasicNameValuePair("n", "fm_" + user.getType() + "_"
				+ System.currentTimeMillis()));
		paramList.add(new BasicNameValuePair("uid", user.getUid()));
		paramList.add(new BasicNameValuePair("sns", user.getType()));
		paramList.add(new BasicNameValuePair("cf", "16"));
		paramList.add(new BasicNameValuePair("pf", "2"));
		PostRequestTask.TaskCallback callback = new TaskCallback() {

			@Override
			public void onResult(Bundle b) {
				if (cancelled) {
					return;
				}

				String result = b.getString("result");
				if (TextUtils.isEmpty(result)) {
					notifyStatusResource(STATE_NETWORK_ERROR,
							R.string.network_error);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(result);
						Log.e("doLogindfm", "" + result);
						int code = jsonObject.optInt("code");
						// A successful registration continues into loginThirdParty; otherwise the
						// server's own message text is passed on as STATE_MESSAGE.
						if (code == 1) {
							loginThirdParty(user);
						} else {
							notifyStatus(STATE_MESSAGE,
									jsonObject.optString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						notifyStatusResource(STATE_FAILED, R.string.login_fail);
					}
				}
			}

			@Override
			public void onStart() {
			}
		};

		PostRequestTask task = new PostRequestTask(callback, paramList, false,
				false);
		task.execute(MainApplication.getInstance().getString(
				R.string.trdptyreg));

	}

	/**
	 * 取消登录，取消所有请求
	 */
	public void logout() {
		// The flag makes pending PostRequestTask callbacks return early; cancelRequests handles
		// requests made under this tag.
		cancelled = true;
		MainApplication.getInstance().cancelRequests(LOG_TAG);
	}

	/**
	 * 登录
	 */
	public void login(User user) {
		// The listener receives STATE_LOGINING synchronously, before any request is sent.
		notifyStatusResource(STATE_LOGINING, R.string.logining);
		checkBinding(user);

	}

	/**
	 * 工厂方法
	 */
	public static LoginManager create() {
		// Each call returns a fresh instance with cancelled set to false.
		return new LoginManager();
	}

	private void notifyStatusResource(int status, int messageResId) {
		notifyStatus(status, MainApplication.getInstance().getString(
				messageResId));
	}

	private void notifyStatus(int status, String message) {
		// There is no null check, so calling login before setListener fails on the first notify.
		listener.onMessage(status, message);
	}

	public void setListener(LoginListener listener) {
		this.listener = listener;
	}
}
