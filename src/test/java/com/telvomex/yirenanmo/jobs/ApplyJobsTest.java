/*
 * Fills in the technician and city-partner forms and checks the records the server keeps,
 * including the uploaded photo bytes. The image picker is answered with generated images written
 * to the cache directory. The refusal tests tap confirm with parts left empty and expect the
 * validation toasts in the form's order, with no record added. pickCity and refuses come from
 * PlaceCase.
 */
package com.telvomex.yirenanmo.jobs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.telvomex.yirenanmo.activitys.TeamworkActivity;
import com.telvomex.yirenanmo.activitys.TechRecruitmentActivity;
import com.telvomex.yirenanmo.databinding.ActivityTeamworkBinding;
import com.telvomex.yirenanmo.databinding.ActivityTechRecruitmentBinding;
import com.telvomex.yirenanmo.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 35-36: apply as a technician, apply as a city partner. */
public class ApplyJobsTest extends PlaceCase {

    /**
     * Newest entry of a store list; an empty list throws.
     */
    static JsonObject last(List<JsonObject> list) {
        return list.get(list.size() - 1);
    }

    static TechRecruitmentActivity techForm() {
        // Storage and camera are granted up front, so tapping a photo slot goes straight to the
        // picker instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA);
        return launch(TechRecruitmentActivity.class, null);
    }

    /** Taps a photo slot and answers the picker with a 16x16 PNG of one colour, or with a noise JPEG (over 512 KB) when it is wider; returns its bytes. */
    static byte[] photo(Activity a, ImageView slot, int color, int width, int height) throws Exception {
        // The slot's current drawable is kept so a new one can be detected by identity.
        Drawable before = slot.getDrawable();
        slot.performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.util.Random random = new java.util.Random(color);
        // Images 16 wide or less are one flat colour. Wider ones get random pixels seeded with the
        // colour, which JPEG cannot shrink much, so the file stays large.
        for (int i = 0; i < width * height; i++) img.setRGB(i % width, i / width, width > 16 ? random.nextInt() : color);
        String type = width > 16 ? "jpg" : "png";
        File f = new File(a.getCacheDir(), "pick" + Integer.toHexString(color) + "." + type);
        ImageIO.write(img, type, f);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Waits until the slot shows a different drawable, meaning the picked image was decoded
        // and set.
        waitFor(() -> slot.getDrawable() != before);
        return Files.readAllBytes(f.toPath());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job35TechnicianRegistersAfterVerificationAndUpload() throws Exception {
        String uid = login("13400000035");
        TechRecruitmentActivity a = techForm();
        ActivityTechRecruitmentBinding b = binding(a);
        pickCity(a, b.tvCity);
        b.etName.setText("吴技师");
        b.etPhone.setText("13400000035");
        b.etAge.setText("28");
        b.etWxNo.setText("wu_wx");
        b.etHistory.setText("足疗店三年");
        b.etWorkYear.setText("3");
        b.llyWoman.performClick();
        ImageView[] slots = {b.ivOne, b.ivTwo, b.ivThree};
        byte[][] sent = new byte[3][];
        // Slot colours: i = 0 gives 0xFF000050, 1 gives 0xFF005000, 2 gives 0xFF500000. Only the
        // front photo is 3000×2000; the others are 16×16.
        for (int i = 0; i < 3; i++) sent[i] = photo(a, slots[i], 0xFF000000 | (0x50 << (8 * i)), i == 0 ? 3000 : 16, i == 0 ? 2000 : 16);
        b.tvConfirm.performClick();
        waitFor(a::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject r = last(server.store().registrations);
        assertEquals(uid, r.get("userId").getAsString());
        assertEquals("吴技师", r.get("name").getAsString());
        // The woman option is sent as gender 2.
        assertEquals("2", r.get("gender").getAsString());
        assertEquals("289", r.get("cityCode").getAsString());
        assertEquals("上海市", r.get("cityName").getAsString());
        String[] keys = {"frontPhoto", "idcardPhoto", "personCardPhoto"};
        for (int i = 0; i < 3; i++) {
            String url = r.get(keys[i]).getAsString();
            // Each photo field holds a URL whose last path segment is the upload's key in the
            // store.
            Store.Upload up = server.store().uploads.get(url.substring(url.lastIndexOf('/') + 1));
            // The two small photos arrive byte for byte as picked. The front photo is checked
            // below because it is recompressed.
            if (i > 0) assertArrayEquals(keys[i], sent[i], up.bytes);
        }
        // The large photo is compressed to a smaller JPEG of a quarter of its sides before the upload.
        byte[] compressed = server.store().uploads.get(r.get("frontPhoto").getAsString().replaceAll(".*/", "")).bytes;
        BufferedImage small = ImageIO.read(new ByteArrayInputStream(compressed));
        // 3000×2000 with each side divided by four gives 750×500.
        assertEquals(750, small.getWidth());
        assertEquals(500, small.getHeight());
        assertTrue(compressed.length < sent[0].length);
    }

    /** Storage granted but the camera refused: the picker (which can take photos) stays closed. */
    @Test
    public void refusedCameraKeepsThePickerClosed() {
        login("13400000106");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        TechRecruitmentActivity a = launch(TechRecruitmentActivity.class, null);
        ((ActivityTechRecruitmentBinding) binding(a)).ivOne.performClick();
        // Without camera permission, the tap first starts the system permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        // Request code 1002 with storage granted and camera denied is fed back as the user's
        // answer.
        a.onRequestPermissionsResult(1002, new String[]{WRITE_EXTERNAL_STORAGE, CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("您已拒绝相机权限，无法上传头像，请手动在设置中打开", toast());
        // The screen then opens the app's settings page, and no picker start follows.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", nextStarted().getAction());
        assertNull(nextStarted());
    }

    @Test
    public void job36CityPartnerApplicationIsKept() {
        String uid = login("13400000036");
        TeamworkActivity a = launch(TeamworkActivity.class, null);
        ActivityTeamworkBinding b = binding(a);
        pickCity(a, b.tvCity);
        b.etName.setText("郑合伙");
        b.etPhone.setText("13400000036");
        b.etWxNo.setText("zheng_wx");
        b.etEmail.setText("z@example.com");
        b.etTechNum.setText("12");
        b.llyYes.performClick();
        b.llyPermission3.performClick();
        b.etPermissionFee.setText("3000");
        b.tvConfirm.performClick();
        waitFor(a::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject p = last(server.store().partners);
        assertEquals(uid, p.get("userId").getAsString());
        // The fee typed after choosing option 3 is sent as guranteeFee. The yes option gives
        // isManageTeam 1, while isDidMassage stays 0.
        assertEquals("3000", p.get("guranteeFee").getAsString());
        assertEquals(1, p.get("isManageTeam").getAsInt());
        assertEquals(0, p.get("isDidMassage").getAsInt());
        assertEquals("289", p.get("joinCityCode").getAsString());
        assertEquals("12", p.get("teamMembers").getAsString());
        assertEquals("z@example.com", p.get("email").getAsString());
    }

    @Test
    public void partnerFormRefusesEmptyFields() {
        login("13400000103");
        int before = server.store().partners.size();
        TeamworkActivity a = launch(TeamworkActivity.class, null);
        ActivityTeamworkBinding b = binding(a);
        // Without a city, the form stops at the city check before any other field.
        refuses(b.tvConfirm, new String[]{"请选择城市"});
        pickCity(a, b.tvCity);
        b.llyPermission3.performClick();
        // The expected toasts are listed in the order the form checks its fields.
        refuses(b.tvConfirm, new String[]{"请输入姓名", "请输入手机号", "请输入微信号", "请输入技师团队人数", "请输入"},
                b.etName, b.etPhone, b.etWxNo, b.etTechNum);
        assertFalse(a.isFinishing());
        // No refused tap added a partner record.
        assertEquals(before, server.store().partners.size());
    }

    @Test
    public void technicianFormRefusesEmptyFieldsAndPhotos() throws Exception {
        login("13400000104");
        TechRecruitmentActivity a = techForm();
        ActivityTechRecruitmentBinding b = binding(a);
        refuses(b.tvConfirm, new String[]{"请选择城市"});
        pickCity(a, b.tvCity);
        refuses(b.tvConfirm, new String[]{"请输入姓名", "请输入手机号", "请输入年龄", "请输入微信号", "请输入工作经历",
                "请输入工作经验年限", "请上传正式正面照"}, b.etName, b.etPhone, b.etAge, b.etWxNo, b.etHistory, b.etWorkYear);
        // Once the text fields pass, the photos are checked in turn: front photo, then ID card,
        // then hand-held ID card.
        photo(a, b.ivOne, 0xFF808080, 16, 16);
        refuses(b.tvConfirm, new String[]{"请上传身份证正面照"});
        photo(a, b.ivTwo, 0xFF808080, 16, 16);
        refuses(b.tvConfirm, new String[]{"请上传手持身份证正面照"});
    }
}
