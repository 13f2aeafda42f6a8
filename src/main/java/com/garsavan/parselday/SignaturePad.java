/*
 * Lets the user draw a signature and saves it as a JPEG. onCreate reads the "action" and "job"
 * extras and sets the pad's stroke widths. saveSignature renders the drawing, writes it at quality
 * 70 to ParselDay/SIGN_<action>_<job>.jpg in the public Downloads folder, then finishes. Any
 * exception shows a toast and keeps the activity open.
 */
package com.garsavan.parselday;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class SignaturePad extends Activity {

    com.github.gcacace.signaturepad.views.SignaturePad signaturePad;
    /**
     * Both extras become part of the file name, and a missing extra is concatenated as the text
     * null.
     */
    String action, job;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signaturepad);

        action = getIntent().getStringExtra("action");
        job = getIntent().getStringExtra("job");

        signaturePad = (com.github.gcacace.signaturepad.views.SignaturePad) findViewById(R.id.signature_pad);
        signaturePad.setMinWidth(6);
        signaturePad.setMaxWidth(10);
    }

    public void saveSignature(View view) {
        try{
            Bitmap signatureBitmap = signaturePad.getSignatureBitmap();
            File sdcard = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS)+"/ParselDay");
            if (!sdcard.exists()){ sdcard.mkdirs(); }
            File file = new File(sdcard,"SIGN_"+action+"_"+job+".jpg");
            // Rejects names whose extras contain path parts: for action "../x" the file resolves
            // outside ParselDay, the parents differ, and the save stops with a toast.
            if (!sdcard.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())) {
                throw new IllegalArgumentException("Invalid signature file name: " + file.getName());
            }
            FileOutputStream os = new FileOutputStream(file);
            signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 70, os);
            os.close();
            finish();
        }
        catch (Exception e){ e.printStackTrace(); Toast.makeText(this, "Error:" + e.getMessage(), Toast.LENGTH_LONG).show(); }
    }
}
