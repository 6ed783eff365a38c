/*
 * Edits every profile field on PersonActivity and checks that the backend stored them. An 8×8 red
 * PNG is first written to the public Pictures directory for use as the avatar. Then the name, sex,
 * birthday and header are changed through their dialogs and submit is pressed. The backend's
 * getPersonalInfo reply must hold the new values, including an icon URL that serves an image 8
 * pixels wide.
 */
package com.dorrivik.shierneng;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrivik.shierneng.activity.PersonActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonTest extends AppTestBase {

    @Test
    public void editsProfileAndSubmitsIt() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "face.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        login("1001");
        PersonActivity person = start(PersonActivity.class);
        assertEquals("张三", text(person, R.id.tv_name));
        assertEquals("男", text(person, R.id.tv_sex));
        assertEquals("1990-05-01", text(person, R.id.tv_age));

        click(person.findViewById(R.id.lin_name));
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(input).getView()).getChildAt(0)).setText("小张");
        click(input.getButton(AlertDialog.BUTTON_POSITIVE));

        click(person.findViewById(R.id.lin_sex));
        // Item 1 of the sex chooser is 女, which the backend must store as sex "0".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        click(person.findViewById(R.id.lin_age));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May and the label must read 1992-05-06.
        date.updateDate(1992, 4, 6);
        click(date.getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("女", text(person, R.id.tv_sex));
        assertEquals("1992-05-06", text(person, R.id.tv_age));

        click(person.findViewById(R.id.rel_header));
        // Item 0 of the header dialog sets the avatar; the width check at the end ties the stored
        // icon to the 8-pixel bitmap written above.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(person.findViewById(R.id.btn_submit));
        assertEquals("修改成功", toast());
        assertTrue(person.isFinishing());

        JSONObject info = new JSONObject(backend("{\"cmd\":\"getPersonalInfo\",\"uid\":\"1001\"}"))
                .getJSONObject("content");
        assertEquals("小张", info.getString("username"));
        assertEquals("0", info.getString("sex"));
        assertEquals("1992-05-06", info.getString("birthday"));
        // Fetching the stored icon URL and decoding it with ImageIO proves the image itself
        // reached the server, not only a path.
        HttpURLConnection icon = (HttpURLConnection) new URL(info.getString("userIcon")).openConnection();
        assertEquals(200, icon.getResponseCode());
        assertEquals(8, ImageIO.read(icon.getInputStream()).getWidth());
    }
}
