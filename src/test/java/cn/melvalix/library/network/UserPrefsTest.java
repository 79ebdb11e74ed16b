/*
 * One test walks UserPrefs through the empty, saved and cleared user states and reads isLogin
 * after each step.
 */
package cn.melvalix.library.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.melvalix.library.network.entity.VoUser;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 登录状态跟随缓存的用户：有 id 即已登录，清除后为未登录。
 */
@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    @Test
    public void isLoginFollowsCachedUser() {
        // Relies on Robolectric giving each test fresh preferences with no cached user.
        assertFalse(UserPrefs.isLogin());

        //与接口返回的用户一样由 Gson 解析
        VoUser user = new Gson().fromJson("{\"id\":\"1001\",\"userName\":\"考生\"}", VoUser.class);
        // Saving under USER_INFO is what isLogin reads afterwards.
        UserPrefs.saveObject(UserPrefs.USER_INFO, user);
        assertTrue(UserPrefs.isLogin());

        UserPrefs.clearUserInfo();
        assertFalse(UserPrefs.isLogin());
    }
}
