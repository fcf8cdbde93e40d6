/*
 * Shows one image at full screen with zoom. The image arrives as a Base64 string in the "image"
 * extra, is decoded to bytes and then to a Bitmap, and is set on the TouchImageView.
 */
package com.brilezo.reminder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;

import com.brilezo.reminder.tool.TouchImageView;

public class ImageZoomActivity extends AppCompatActivity {
    String encodedString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);

        TouchImageView tv=(TouchImageView)findViewById(R.id.frag_imageview);

        Intent iget=getIntent();
        Bundle bget=iget.getExtras();
        if(bget!=null){
            encodedString=bget.getString("image");
        }

        // Base64.DEFAULT decoding, then the whole byte array is handed to BitmapFactory as one
        // encoded image.
        byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        tv.setImageBitmap(bitmap);
    }
}
