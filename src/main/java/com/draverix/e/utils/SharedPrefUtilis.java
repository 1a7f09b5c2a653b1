/*
 * Wraps the app's default SharedPreferences in static save and get methods, mostly one fixed key
 * per setting: login state, profile fields, location, push and tag settings, notification
 * switches, and cached share and doll text. Every save goes through one shared static Editor and
 * commits at once. Every read asks getPreferences for the current preferences object, so a read
 * sees a saved value as soon as the commit returns. The editor is built when the class first loads
 * and rebuilt by init, so BGApplication.getInstance must already return the running Application
 * before either happens. Tag lists are kept as one string joined by '-', split back by getTags and
 * merged by saveLocTags.
 */
package com.draverix.e.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draverix.e.BGApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 轻量级数据存储 SharedPreferences
 * 
 */
public class SharedPrefUtilis {
	/**
	 * Shared by every save method. putX only stages a change, and nothing reaches storage until a
	 * later commit on this same editor.
	 */
	private static SharedPreferences.Editor edit = getPreferences().edit();

	/**
	 * Takes the editor of the Application now running (BGApplication.onCreate), so saves reach
	 * the preferences it reads; the initialiser above only holds the first Application's.
	 */
	public static void init() {
		edit = getPreferences().edit();
	}

	public static SharedPreferences getPreferences() {
		// Looks the default preferences up on each call instead of caching them, so reads always
		// follow the current application context. A null BGApplication instance would throw
		// NullPointerException here.
		return PreferenceManager
				.getDefaultSharedPreferences(BGApplication.getInstance()
						.getApplicationContext());
	}

	public static void deleteSharedPre() {
		if (edit != null) {
			// clear() wipes every key in the default preferences file on commit, not only the keys
			// this class writes. Afterwards every getter returns its default, for example
			// getIsFirst gives true.
			edit.clear();
			edit.commit();
		}
	}

	// --------------------------------------------------------
	/**
	 * 启动页资源保存
	 * 
	 * @param splashpath
	 */
	public static void saveSplashPath(String splashpath) {
		edit.putString("splashpath", splashpath);
		// commit writes synchronously, so the value is stored by the time this returns. The
		// literal key must match the one getSplashPath reads, or the getter falls back to the
		// empty string.
		edit.commit();
	}

	public static void saveCurViewPageItem(int position) {
		edit.putInt("exitCurItem", position);
		edit.commit();
	}

	public static int getSaveCurViewPageItem() {
		// Gives 0 when no position was saved.
		return getPreferences().getInt("exitCurItem", 0);
	}

	public static String getSplashPath() {
		return getPreferences().getString("splashpath", "");
	}

	/**
	 * 第1次登陆？
	 * 
	 * @param isFirst
	 */
	public static void saveIsFirst(boolean isFirst) {
		edit.putBoolean("first", isFirst);
		edit.commit();
	}

	public static boolean getIsFirst() {
		// Defaults to true, so a fresh install reads as a first run until saveIsFirst(false) is
		// called.
		return getPreferences().getBoolean("first", true);
	}

	/**
	 * 是否登陆？
	 * 
	 * @param login
	 */
	public static void saveLoginState(boolean login) {
		edit.putBoolean("login", login);
		edit.commit();
	}

	public static boolean getLoginState() {
		return getPreferences().getBoolean("login", false);
	}

	/**
	 * 登陆类型 QQ 为 true
	 * 
	 * @param LoginType
	 */
	public static void saveLoginTypeIsQQ(boolean LoginType) {
		// Stored under the key LoginType. True marks QQ; false covers every other login type and
		// is also the default.
		edit.putBoolean("LoginType", LoginType);
		edit.commit();
	}

	public static boolean getLoginTypeIsQQ() {
		return getPreferences().getBoolean("LoginType", false);
	}

	/**
	 * 当前账户用户名
	 * 
	 * @param username
	 */
	public static void saveUsername(String username) {
		edit.putString("username", username);
		edit.commit();
	}

	public static String getUsername() {
		return getPreferences().getString("username", "");
	}

	/**
	 * 用户性别
	 * 
	 * @param gender
	 */
	public static void saveGender(String gender) {
		edit.putString("gender", gender);
		edit.commit();
	}

	public static String getGender() {
		return getPreferences().getString("gender", "");
	}

	/**
	 * 当前所在省份
	 * 
	 * @param province
	 */
	public static void saveProvince(String province) {
		edit.putString("province", province);
		edit.commit();
	}

	public static String getProvince() {
		return getPreferences().getString("province", "");
	}

	/**
	 * 当前所在城市
	 * 
	 * @param city
	 */
	public static void saveCity(String city) {
		edit.putString("city", city);
		edit.commit();
	}

	public static String getCity() {
		return getPreferences().getString("city", "");
	}

	/**
	 * 用户手机号
	 * 
	 * @param userphone
	 */
	public static void saveUserPhone(String userphone) {
		edit.putString("userphone", userphone);
		edit.commit();
	}
	/**
	 * 用户 openid
	 * @param openid
	 */
	public static void saveUserOpenid(String openid) {
		edit.putString("openid", openid);
		edit.commit();
	}

	public static String getUserOpenid() {
		return getPreferences().getString("openid", "");
	}
	public static String getUserPhone() {
		return getPreferences().getString("userphone", "");
	}

	/**
	 * 用户邮箱
	 * 
	 * @param useremail
	 */
	public static void saveUserEmail(String useremail) {
		edit.putString("useremail", useremail);
		edit.commit();
	}

	public static String getUserEmail() {
		return getPreferences().getString("useremail", "");
	}

	/**
	 * 用户头像
	 * 
	 * @param usericon
	 */
	public static void saveUserIcon(String usericon) {
		edit.putString("usericon", usericon);
		edit.commit();
	}

	public static String getUserIcon() {
		return getPreferences().getString("usericon", "");
	}

	/**
	 * 用户昵称
	 * 
	 * @param nickname
	 */
	public static void saveNickName(String nickname) {
		edit.putString("nickname", nickname);
		edit.commit();
	}

	public static String getNickName() {
		// Unlike the other string getters, the default is a fixed non-empty label, so callers
		// cannot test for an empty result to detect a missing nickname.
		return getPreferences().getString("nickname", "未登录");
	}

	/**
	 * BGID
	 * 
	 * @param bgid
	 */
	public static void saveBGID(int bgid) {
		// Stored as an int under bgid.
		edit.putInt("bgid", bgid);
		edit.commit();
	}

	/**
	 * 联系方式
	 * 
	 * @param ContactType
	 */
	public static void saveContactType(String ContactType) {
		edit.putString("ContactType", ContactType);
		edit.commit();
	}

	public static String getContactType() {
		return getPreferences().getString("ContactType", "");
	}

	/**
	 * tab_index
	 * 
	 * @param tab_index
	 */
	public static void saveTabIndex(int tab_index) {
		// tab_index and current_tab are separate keys, so saveTabIndex and saveCurrentTab never
		// affect each other.
		edit.putInt("tab_index", tab_index);
		edit.commit();
	}

	public static int getTabIndex() {
		return getPreferences().getInt("tab_index", 0);
	}

	/**
	 * current_tab
	 * 
	 * @param tab_index
	 */
	public static void saveCurrentTab(int tab_index) {
		edit.putInt("current_tab", tab_index);
		edit.commit();
	}

	public static int getCurrentTab() {
		return getPreferences().getInt("current_tab", 0);
	}

	/**
	 * baidu_outerId
	 * 
	 * @param outerId
	 */
	public static void saveBaiduOuterId(String outerId) {
		edit.putString("outerId", outerId);
		edit.commit();
	}

	public static String getBaiduOuterId() {
		return getPreferences().getString("outerId", "");
	}

	/**
	 * current city dataId
	 */
	public static void saveCurrentCityDataId(int CityDataId) {
		edit.putInt("CityDataId", CityDataId);
		edit.commit();
	}

	// --------------------------------------------------------

	/**
	 * 第一次定位？
	 */
	public static void saveFirstLoc(boolean isFirstLoc) {
		edit.putBoolean("isFirstLoc", isFirstLoc);
		edit.commit();
	}

	public static boolean isFirstLoc() {
		return getPreferences().getBoolean("isFirstLoc", true);
	}

	/**
	 * 第一次进入程序 ？
	 */
	public static void saveFirstEnterUI(boolean isFirstLoc) {
		edit.putBoolean("isFirstEnterUI", isFirstLoc);
		edit.commit();
	}

	public static boolean isFirstEnterUI() {
		return getPreferences().getBoolean("isFirstEnterUI", true);
	}

	/**
	 * 第一次增加城市？
	 */
	public static void saveFirstAddCity(boolean isFirstLoc) {
		// The stored key carries a 2.0 suffix that the method name lacks. Changing the key string
		// would make existing installs read the default true again.
		edit.putBoolean("isFirstAddCity2.0", isFirstLoc);
		edit.commit();
	}

	public static boolean isFirstAddCity() {
		return getPreferences().getBoolean("isFirstAddCity2.0", true);
	}
	
	public static void saveHandValue(int handValue) {
		edit.putInt("handValue", handValue);
		edit.commit();
	}
	public static int getHandValue() {
		// Defaults to 1, unlike the other int getters here, which default to 0.
		return getPreferences().getInt("handValue", 1);
	}
	

	public static void saveFirstAddTwoUpCity(boolean isFirstLoc) {
		edit.putBoolean("isFirstAddTwoUpCity", isFirstLoc);
		edit.commit();
	}

	public static boolean isFirstAddTwoUpCity() {
		return getPreferences().getBoolean("isFirstAddTwoUpCity", true);
	}
	
	
	/**
	 * 推送开关？
	 */
	public static boolean isPushSwitch() {
		return getPreferences().getBoolean("isPushSwitch", true);
	}

	public static void savePushSwitch(boolean isPushSwitch) {
		edit.putBoolean("isPushSwitch", isPushSwitch);
		edit.commit();
	}

	/**
	 * 第一次加载Tags？
	 */
	public static boolean isFirstLoadTags() {
		return getPreferences().getBoolean("isFirstLoadTags", true);
	}

	public static void saveFirstLoadTags(boolean isFirstLoadTags) {
		edit.putBoolean("isFirstLoadTags", isFirstLoadTags);
		edit.commit();
	}

	/**
	 * 本地所有tags
	 */
	public static String getLocTagsStr() {
		// Defaults to null, not the empty string, so getTags and saveLocTags can tell "nothing
		// stored" apart from a stored list.
		return getPreferences().getString("locTags", null);
	}

	public static List<String> getTags(String TagsStr) {
		// A null input gives null rather than an empty list; saveLocTags relies on this to know
		// that no tags are stored.
		if (TagsStr == null)
			return null;
		// String.split drops trailing empty pieces but keeps leading ones: "a-b-c" gives [a, b,
		// c], "a-b-" gives [a, b], and "" gives one empty tag. A tag that itself contains '-'
		// comes back as two tags.
		String aims[] = TagsStr.split("-");
		List<String> tag = new ArrayList<String>();
		for (String item : aims) {
			tag.add(item);
		}
		return tag;
	}

	/**
	 * 更新本地所有元素 parm: del 需要删除的tags； set 需要增加的tags；
	 */
	public static void saveLocTags(List<String> delTagsData,
			List<String> setTagsData) {
		// Works on a fresh list parsed from the stored string. Example: stored "a-b-c", del [b,
		// x], set [c, d]. Here b is removed, c is already present, d is appended, and "a-c-d" is
		// saved.
		List<String> tags = getTags(getLocTagsStr());// 存储在表里面的tag
		// 处理del tag：
		if (delTagsData != null && tags != null) {
			// 获取和表里面相同的小标 并在tags 和 del 删除。
			for (int i = 0; i < delTagsData.size(); i++) {
				for (int j = 0; j < tags.size(); j++) {
					// On a match the entry leaves both lists, so the caller's delTagsData is
					// changed and afterwards holds only names not found in storage (x in the
					// example). The i-- re-reads index i, which now holds the next entry. The
					// break removes only the first matching occurrence in tags.
					if (delTagsData.get(i).equals(tags.get(j))) {
						delTagsData.remove(i);
						tags.remove(j);
						i--;
						break;
					}
				}
			}
		}
		// 处理tags：
		if (setTagsData != null) {
			// With nothing stored, the added tags start a new list.
			if (tags == null) {
				tags = new ArrayList<String>();
			}
			// Consumes setTagsData from the front, so the caller's list is empty when this
			// returns. A name repeated in it is added only once, because later copies are checked
			// against tags after the first copy was appended.
			while (setTagsData.size() > 0) {
				boolean flag = false;
				// length is read anew on each pass of the while loop, so it counts tags appended
				// by earlier passes.
				for (int j = 0, length = tags.size(); j < length; j++) {
					if (setTagsData.get(0).equals(tags.get(j))) {
						flag = true;
						break;
					}
				}
				if (!flag) {
					tags.add(setTagsData.get(0));
				}
				setTagsData.remove(0);
			}

		}
		// 保存
		if (tags != null) {
			// If every tag was deleted, the loop never runs and allTagsData stays null. putString
			// with null removes the key, so getLocTagsStr then returns null again. When tags
			// itself is null, nothing is written.
			String allTagsData = null;
			for (int i = 0; i < tags.size(); i++) {
				if (i == 0) {
					allTagsData = tags.get(i);
				} else {
					allTagsData += "-" + tags.get(i);
				}
			}
			edit.putString("locTags", allTagsData);
			edit.commit();
		}
	}

	/**
	 * 本地城市推送开关
	 */
	public static boolean isPushSwitchCity() {
		return getPreferences().getBoolean("isPushSwitchCity", true);
	}

	public static void savePushSwitchCity(boolean isPushSwitchCity) {
		edit.putBoolean("isPushSwitchCity", isPushSwitchCity);
		edit.commit();
	}

	/**
	 * 是否已绑定推送？默认 false
	 * 
	 */
	public static boolean isPushBind() {
		// Defaults to false, unlike most flags here, which default to true.
		return getPreferences().getBoolean("isPushBind", false);
	}

	public static void savePushBind(boolean isPushBind) {
		edit.putBoolean("isPushBind", isPushBind);
		edit.commit();
	}

	/**
	 * 需要设置的tags
	 * 
	 */
	public static String getSetTagsStr() {
		// Returns an empty string when unset, whereas getSetTags returns null in the same case.
		return getPreferences().getString("SetTags", "");
	}
	public static ArrayList<String> getSetTags() {
		// Both reads of SetTags go through getPreferences. Splitting follows the same rules as
		// getTags, so a trailing '-' adds no empty tag.
		if (getPreferences().getString("SetTags", null) == null) {
			return null;
		}
		String aims[] = getPreferences().getString("SetTags", null).split("-");
		ArrayList<String> tag = new ArrayList<String>();
		for (String item : aims) {
			tag.add(item);
		}
		return tag;
	}

	/**
	 * 需要删除的tags
	 * 
	 */
	public static ArrayList<String> getDelTags() {
		// Mirrors getSetTags for the DelTags key: null when unset, otherwise the names separated
		// by '-'.
		if (getPreferences().getString("DelTags", null) == null) {
			return null;
		}
		String aims[] = getPreferences().getString("DelTags", null).split("-");
		ArrayList<String> tag = new ArrayList<String>();
		for (String item : aims) {
			tag.add(item);
		}
		return tag;
	}

	/**
	 * 第一次 Tags？
	 * 
	 */
	public static boolean isFirstTag() {
		return getPreferences().getBoolean("isFirstTag", true);
	}

	public static void saveFirstTag(boolean isFirstTag) {
		edit.putBoolean("isFirstTag", isFirstTag);
		edit.commit();
	}

	// --------------------------------------------------------
	/**
	 * 当前定位 城市
	 */
	public static String getLocationCity() {
		// Read under the key LocationCity, with an empty string as the default.
		return getPreferences().getString("LocationCity", "");
	}

	// --------------------------------------------------------
	/**
	 * 热门城市是否更新?
	 */
	public static void saveHotCityUpdate(boolean isUpdate) {
		edit.putBoolean("hotCityUpdate", isUpdate);
		edit.commit();
	}

	public static boolean getHotCityUpdate() {
		// Defaults to true, so an install that never saved this flag reads true until
		// saveHotCityUpdate(false) is called.
		return getPreferences().getBoolean("hotCityUpdate", true);
	}

	// --------------------------------------------------------

	/**
	 * 通知时间段
	 * 
	 */
	public static void saveNotificationTime(String time) {
		edit.putString("time", time);
		edit.commit();
	}

	public static String getNotificationTime() {
		return getPreferences().getString("time", "");
	}

	public static void saveSwitch0(boolean isChecked) {
		// The five keys switch0 to switch4 are independent of each other, and each getter defaults
		// to true.
		edit.putBoolean("switch0", isChecked);
		edit.commit();
	}

	public static boolean getSwitch0() {
		return getPreferences().getBoolean("switch0", true);
	}

	public static void saveSwitch1(boolean isChecked) {
		edit.putBoolean("switch1", isChecked);
		edit.commit();
	}

	public static boolean getSwitch1() {
		return getPreferences().getBoolean("switch1", true);
	}

	public static void saveSwitch2(boolean isChecked) {
		edit.putBoolean("switch2", isChecked);
		edit.commit();
	}

	public static boolean getSwitch2() {
		return getPreferences().getBoolean("switch2", true);
	}

	public static void saveSwitch3(boolean isChecked) {
		edit.putBoolean("switch3", isChecked);
		edit.commit();
	}

	public static boolean getSwitch3() {
		return getPreferences().getBoolean("switch3", true);
	}

	public static void saveSwitch4(boolean isChecked) {
		edit.putBoolean("switch4", isChecked);
		edit.commit();
	}

	public static boolean getSwitch4() {
		return getPreferences().getBoolean("switch4", true);
	}

	/**
	 * 声音提示?
	 */
	public static void saveVoice(boolean isChecked) {
		edit.putBoolean("voice", isChecked);
		edit.commit();
	}

	public static boolean getVoice() {
		return getPreferences().getBoolean("voice", true);
	}

	/**
	 * 震动提示?
	 */
	public static void saveVibrate(boolean isChecked) {
		edit.putBoolean("vibrate", isChecked);
		edit.commit();
	}

	public static boolean getVibrate() {
		return getPreferences().getBoolean("vibrate", true);
	}

	/**
	 * 天气动画？
	 */
	public static void saveWeatherAnim(boolean isChecked) {
		edit.putBoolean("weatherAnim", isChecked);
		edit.commit();
	}

	public static boolean getWeatherAnim() {
		// Unlike voice and vibrate, this defaults to false.
		return getPreferences().getBoolean("weatherAnim", false);
	}

	/**
	 * 保存 每年 节假日 情况。
	 * 
	 * @param year
	 */
	public static void saveHolidayValue(int year, String holiday) {
		// The key includes the year, so each year keeps its own entry. Year n is stored under
		// holiday_value_n, and a later save for the same year replaces it.
		edit.putString("holiday_value_" + year, holiday);
		edit.commit();
	}

	public static String getHolidayValue(int year) {
		return getPreferences().getString("holiday_value_" + year, "");
	}

	/**
	 * 缓存分享内容 返回类型为ShareModel的json字符串
	 * 
	 * @param jsonShareModelStr
	 */
	public static void saveShareModel(String jsonShareModelStr) {
		// Stored as raw text. This class never parses it, so the JSON shape is fixed only by
		// whatever code writes and reads it.
		edit.putString("shareModel", jsonShareModelStr);
		edit.commit();
	}

	public static String getShareModel() {
		return getPreferences().getString("shareModel", "");
	}

	/**
	 * 缓存分享短信内容 为 字符串
	 * 
	 * @param defaultMesTextStr
	 */
	public static void saveShareModelMesText(String defaultMesTextStr) {
		edit.putString("defaultMesText", defaultMesTextStr);
		edit.commit();
	}

	public static String getShareModelMesText() {
		return getPreferences().getString("defaultMesText", "");
	}
	
	
	/**
	 * 娃娃信息缓存
	 * 
	 * @param s
	 */
	public static void saveDollSex(String s) {
		// The value is trimmed before it is stored, so leading and trailing spaces are lost. A
		// null argument throws NullPointerException at toString().
		edit.putString("dollSex", s.toString().trim());
		edit.commit();
	}

	public static String getDollSex() {
		// Trims again on read; the empty default stays empty.
		return getPreferences().getString("dollSex", "").toString().trim();
	}
	
	public static void saveDollName(String s) {
		edit.putString("dollName", s.toString().trim());
		edit.commit();
	}
	
	public static String getDollName() {
		return getPreferences().getString("dollName", "").toString().trim();
	}
	public static void saveDollCallYou(String s) {
		edit.putString("dollCallYou", s.toString().trim());
		edit.commit();
	}
	
	/**
	 * The getter name differs from the setter's; only the shared key dollCallYou links the two.
	 */
	public static String getdDollCallYou() {
		return getPreferences().getString("dollCallYou", "").toString().trim();
	}
	
	public static void saveDollRemind(boolean b) {
		edit.putBoolean("DollRemind", b);
		edit.commit();
	}
	
	public static boolean getDollRemind() {
		// Defaults to true when the value was never saved.
		return getPreferences().getBoolean("DollRemind", true);
	}
	
}
