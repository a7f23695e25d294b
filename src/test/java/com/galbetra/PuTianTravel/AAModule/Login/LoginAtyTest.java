/*
 * Drives the account screens end to end under Robolectric against a stub HTTP server: each test
 * builds the screens it needs, types into fields and clicks buttons. Where one screen starts
 * another, the test takes the started intent and builds the next screen from it. Results go back
 * to the calling screen by hand through receiveResult, because separately built activities are not
 * linked to each other. Server-side setup and checks call the stub directly through post, and SMS
 * codes are read from AccountApi once they have been sent.
 */
package com.galbetra.PuTianTravel.AAModule.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galbetra.PuTianTravel.AAModule.BindPhone.BindPhoneAty;
import com.galbetra.PuTianTravel.AAModule.CodeLogin.CodeLoginAty;
import com.galbetra.PuTianTravel.AAModule.ModifyPasswd.UpdatePasswdAty;
import com.galbetra.PuTianTravel.AAModule.Register.First.RegisterAty;
import com.galbetra.PuTianTravel.AAModule.Register.Second.SetPasswdAty;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.felix.ModifyPetNameAty;
import com.galbetra.PuTianTravel.activity.felix.PersonCenterAty;
import com.galbetra.androidapi.secre.MD5;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import stubserver.AccountApi;
import stubserver.StubServer;

/** Register, sign in, forgotten password, code sign-in, phone binding, profile and logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginAtyTest {

    /**
     * The start is 13900000000 plus the clock modulo 90000000, so numbers stay 11 digits, from
     * 13900000000 to 13989999999. For example, a remainder of 12345678 gives 13912345678 first.
     * Runs started at different milliseconds therefore hand out different numbers, which keeps new
     * accounts from meeting numbers registered earlier on the same server.
     */
    private static long nextPhone = 13900000000L + System.currentTimeMillis() % 90000000L;

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // Emptying the request log lets socialSignInIsCancelledByTheSignInService prove that
        // nothing reached the server.
        server.requests.clear();
        app = RuntimeEnvironment.getApplication();
        // Each test starts signed out, whatever the test before it left behind.
        MyApplication.logOut();
    }

    @Test
    public void registeringSetsAPasswordThatThenSignsIn() throws Exception {
        String phone = newPhone();
        // the mine page starts the login screen without extras
        LoginAty login = Robolectric.buildActivity(LoginAty.class, new Intent(app, LoginAty.class)).setup().get();
        click(login, R.id.tv_register);
        Intent toRegister = AppTestSupport.nextStarted(login);
        final RegisterAty register = Robolectric.buildActivity(RegisterAty.class, toRegister).setup().get();
        type(register, R.id.et_user, phone);
        click(register, R.id.btn_get_code);
        type(register, R.id.et_code, smsCode(phone));
        click(register, R.id.btn_next);
        // The next step runs only after a server reply, so the test polls until the register
        // screen has started the password screen.
        AppTestSupport.waitFor("the password screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(register).peekNextStartedActivity() != null;
            }
        });
        Intent toPasswd = AppTestSupport.nextStarted(register);
        final SetPasswdAty passwd = Robolectric.buildActivity(SetPasswdAty.class, toPasswd).setup().get();
        type(passwd, R.id.et_passwd, "bus2024");
        type(passwd, R.id.et_repasswd, "bus2024");
        click(passwd, R.id.btn_login);
        waitFinished(passwd);

        // Results are delivered in stack order: the password screen's result goes to register, and
        // register's result goes to login. Login's checks below depend on register having finished
        // first.
        shadowOf(register).receiveResult(toPasswd, shadowOf(passwd).getResultCode(), shadowOf(passwd).getResultIntent());
        assertTrue(register.isFinishing());
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        waitFinished(login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(phone, MyApplication.getUserAccount().getPhone());
        // The login screen hands the signed-in account's id back to its caller under this key.
        assertEquals(MyApplication.getUserAccount().getId(), shadowOf(login).getResultIntent().getStringExtra("MineFragment_USER_ID"));
        assertNull(AppTestSupport.nextStarted(login)); // the phone is bound: no binding screen

        MyApplication.logOut();
        signIn(phone, "bus2024");
        assertTrue(MyApplication.isLogin());
        assertEquals(phone, MyApplication.getUserAccount().getPhone());
    }

    @Test
    public void aWrongPasswordIsRefusedAndAForgottenOneCanBeReset() throws Exception {
        String phone = newPhone();
        signUp(phone, "first1pw");
        final LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        type(login, R.id.et_user, phone);
        type(login, R.id.et_passwd, "wrong1pw");
        click(login, R.id.iv_login_pw); // shows the password as plain text
        // The input type also carries variation flags, so only the class bits are compared; plain
        // text has no password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) login.findViewById(R.id.et_passwd)).getInputType() & InputType.TYPE_MASK_CLASS);
        focusPassword(login);
        click(login, R.id.btn_login);
        AppTestSupport.waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Plain toasts are read through ShadowToast's text; the binding screen's toast has
                // a custom view and is read with toastText instead.
                return "账号或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused sign-in leaves the login screen open, so the same instance is reused for the
        // retry below.
        assertFalse(login.isFinishing());

        click(login, R.id.tv_login_connot);
        // The reset screen is built from the intent that the forgotten-password link started.
        UpdatePasswdAty reset = Robolectric.buildActivity(UpdatePasswdAty.class, AppTestSupport.nextStarted(login)).setup().get();
        type(reset, R.id.et_user, phone);
        click(reset, R.id.btn_get_code);
        type(reset, R.id.et_code, smsCode(phone));
        type(reset, R.id.et_passwd, "second2pw");
        type(reset, R.id.et_repasswd, "second2pw");
        click(reset, R.id.btn_bind);
        waitFinished(reset);

        // The login screen is still the one from the refused attempt; only the password field is
        // retyped, and the phone typed earlier stays.
        type(login, R.id.et_passwd, "second2pw");
        click(login, R.id.btn_login);
        waitFinished(login);
        assertTrue(MyApplication.isLogin());
    }

    @Test
    public void theCodeSignInReturnsTheUserToTheLoginScreen() throws Exception {
        String phone = newPhone();
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        click(login, R.id.tv_code_login);
        Intent toCode = AppTestSupport.nextStarted(login);
        assertEquals(CodeLoginAty.class.getName(), toCode.getComponent().getClassName());
        CodeLoginAty code = Robolectric.buildActivity(CodeLoginAty.class, toCode).setup().get();
        type(code, R.id.et_user, phone);
        click(code, R.id.btn_get_code);
        type(code, R.id.et_code, smsCode(phone));
        click(code, R.id.btn_login);
        waitFinished(code);

        // The code sign-in screen's result is fed back to login, and login then finishes with the
        // account set.
        shadowOf(login).receiveResult(toCode, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        waitFinished(login);
        assertEquals(phone, MyApplication.getUserAccount().getPhone());
    }

    @Test
    public void anAccountWithoutAPhoneBindsOneThatNoOtherAccountHolds() throws Exception {
        String taken = newPhone(), free = newPhone();
        signUp(taken, "taken1pw");
        JsonObject social = new JsonObject();
        social.addProperty("authorizeId", "qq-" + free);
        social.addProperty("accountSource", "QQ");
        // The social sign-in creates an account with no phone. Its authorize id is derived from
        // the free number only to keep it unique per run.
        String userId = post("socialAccountLogin", social).getAsJsonObject("userAccount").get("id").getAsString();

        // as the login screen starts it for a signed-in user without a phone
        Intent intent = new Intent(app, BindPhoneAty.class).putExtra("USER_ID", userId);
        BindPhoneAty bind = Robolectric.buildActivity(BindPhoneAty.class, intent).setup().get();
        type(bind, R.id.et_user, taken);
        click(bind, R.id.btn_get_code);
        AppTestSupport.waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "发送验证码失败".equals(toastText());
            }
        });
        // The refusal for a number that another account holds comes before any code is sent, so
        // the stub holds no code for it.
        assertNull(AccountApi.lastSmsCode(taken));

        type(bind, R.id.et_user, free);
        click(bind, R.id.btn_get_code);
        type(bind, R.id.et_code, smsCode(free));
        click(bind, R.id.btn_bind);
        waitFinished(bind);
        // The binding is checked on the server itself, using a fresh app token rather than the
        // app's session.
        assertEquals(free, post("getUserInfo", tokenAndUser(userId)).getAsJsonObject("userAccount").get("phone").getAsString());
    }

    @Test
    public void theProfileRenamesTheUserAndLogsOut() throws Exception {
        String phone = newPhone();
        signUp(phone, "name1pw");
        signIn(phone, "name1pw");

        // the mine page opens the profile for a signed-in user
        PersonCenterAty person = Robolectric.buildActivity(PersonCenterAty.class).setup().get();
        // The default nickname is a fixed prefix plus the phone's last four digits. For example,
        // 13912345678.substring(7) is 5678.
        assertEquals("用户" + phone.substring(7), text(person, R.id.tv_pet_name_detail));
        click(person, R.id.tv_pet_name);
        Intent toName = AppTestSupport.nextStarted(person);
        assertEquals(ModifyPetNameAty.class.getName(), toName.getComponent().getClassName());
        ModifyPetNameAty rename = Robolectric.buildActivity(ModifyPetNameAty.class, toName).setup().get();
        type(rename, R.id.et_pet_name, "莆田通勤人");
        click(rename, R.id.title_button_right);
        waitFinished(rename);
        shadowOf(person).receiveResult(toName, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertEquals("莆田通勤人", text(person, R.id.tv_pet_name_detail));

        // a photo from the camera is uploaded and becomes the account's portrait
        final String oldPortrait = MyApplication.getUserAccount().getHeadPortrait();
        click(person, R.id.tv_photo);
        // The photo options open in a popup window; its first row is expected to start the camera.
        ListView options = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ios_lv);
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(person).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // The camera result is faked as a 48 by 48 bitmap under the data extra, the form a
        // thumbnail capture returns.
        shadowOf(person).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        final JsonObject who = new JsonObject();
        who.addProperty("token", MyApplication.getToken());
        who.addProperty("userId", MyApplication.getUserAccount().getId());
        // Polls the server until the portrait differs from the old one and matches the one the app
        // now holds locally.
        AppTestSupport.waitFor("the uploaded portrait", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                String portrait = post("getUserInfo", who).getAsJsonObject("userAccount").get("headPortrait").getAsString();
                return !portrait.equals(oldPortrait) && portrait.equals(MyApplication.getUserAccount().getHeadPortrait());
            }
        });

        click(person, R.id.btn_login_out);
        assertTrue(person.isFinishing());
        assertEquals(-5, shadowOf(person).getResultCode());
        assertFalse(MyApplication.isLogin());
    }

    @Test
    public void socialSignInIsCancelledByTheSignInService() throws Exception {
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        click(login, R.id.iv_login_wechat);
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // The social button ends in a cancellation before any request, so the log cleared in setUp
        // is still empty.
        assertTrue(server.requests.isEmpty());
    }

    // ---- helpers ---------------------------------------------------------------------------

    private static synchronized String newPhone() {
        // Post-increment returns the current number and advances the shared counter; synchronized
        // keeps two callers from getting the same number.
        return String.valueOf(nextPhone++);
    }

    /** Signs in through the login screen, as the mine page opens it. */
    private void signIn(String phone, String password) throws Exception {
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        type(login, R.id.et_user, phone);
        type(login, R.id.et_passwd, password);
        focusPassword(login);
        click(login, R.id.btn_login);
        waitFinished(login);
    }

    /** An account with a password, made as the registration screens make it. */
    private static String signUp(String phone, String password) throws Exception {
        // A code is requested first, and codeLogin with that code creates the account and returns
        // its id. The password is then set with both fields hashed by MD5.set.
        JsonObject req = new JsonObject();
        req.addProperty("phone", phone);
        post("sendLoginCode", req);
        req.addProperty("code", AccountApi.lastSmsCode(phone));
        String userId = post("codeLogin", req).get("userId").getAsString();
        JsonObject pw = new JsonObject();
        pw.addProperty("userId", userId);
        pw.addProperty("password", MD5.set(password));
        pw.addProperty("rePassword", MD5.set(password));
        post("setPassword", pw);
        return userId;
    }

    private static JsonObject tokenAndUser(String userId) throws Exception {
        JsonObject req = new JsonObject();
        // An anonymous app token is fetched, then paired with the user id for calls such as
        // getUserInfo.
        req.addProperty("token", post("getAppToken", new JsonObject()).get("token").getAsString());
        req.addProperty("userId", userId);
        return req;
    }

    private static JsonObject post(String method, JsonObject body) throws Exception {
        // The method name is appended to a fixed service path.
        HttpURLConnection c = (HttpURLConnection) new URL("http://bus-api.example/palmcityCA/httpClient/" + method).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        JsonObject reply = new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
        // Every call fails the test unless the reply's success flag is true, and the message
        // carries the whole reply.
        assertTrue(method + ": " + reply, reply.get("success").getAsBoolean());
        return reply;
    }

    /** The code the server sent to the phone, once it was sent. */
    private static String smsCode(final String phone) throws Exception {
        // The code is sent after an asynchronous request, so lastSmsCode stays null until the stub
        // has issued one.
        AppTestSupport.waitFor("the SMS code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountApi.lastSmsCode(phone) != null;
            }
        });
        return AccountApi.lastSmsCode(phone);
    }

    /** The user is in the password field (the login button hides the keyboard of the focused view). */
    private static void focusPassword(LoginAty login) {
        shadowOf(login).setCurrentFocus(login.findViewById(R.id.et_passwd));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // performClick would run the listener even on a disabled view, so this catches taps a real
        // user could not make.
        assertTrue("enabled: " + a.getResources().getResourceEntryName(id), v.isEnabled());
        v.performClick();
        // Running the main looper's queued work lets handlers and posted tasks from the click
        // settle before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast of the app's own toast view. */
    private static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null when there is no toast or the toast has no custom view, so callers polling
        // for text simply keep waiting.
        return t == null || t.getView() == null ? null
                : ((TextView) t.getView().findViewById(R.id.title_tv)).getText().toString();
    }

    private static void waitFinished(final Activity a) throws Exception {
        // Polls until the activity is finishing; the name in the message identifies which screen
        // timed out.
        AppTestSupport.waitFor(a.getClass().getSimpleName() + " to finish", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }
}
