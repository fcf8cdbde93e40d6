/*
 * Collects one account entry and, on save, writes it as a costing row, then reopens the home
 * screen on the Account tab. The image button starts the system document picker with request code
 * PICK_IMAGE. onActivityResult decodes the chosen image, shrinks it so its longer side is at most
 * MAX_SIDE, compresses it to JPEG and keeps the Base64 text in strImage. The save handler passes
 * strImage to insertCosting, so saving without picking an image stores the initial "".
 */
package com.brilezo.reminder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.brilezo.reminder.database.FashionsDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen for a credit or debit entry: name, detail, a whole-number price and an optional image,
 * stored as Base64 ("" when none) for CostingAdapter and ImageZoomActivity.
 */
public class AddCosting extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks to recognise the picker's result.
     */
    static final int PICK_IMAGE = 1;
    // Longest side of the stored image, so that its row still fits a cursor window.
    static final int MAX_SIDE = 1024;
    EditText edtName, edtText, edtPrice;
    RadioButton rbCredit;
    ImageView ivImage;
    /**
     * Filled only after a pick decodes successfully; a later successful pick replaces it, and a
     * failed one leaves the previous value.
     */
    String strImage = "";
    FashionsDatabase fsDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_costing);

        edtName = (EditText) findViewById(R.id.edt_costing_name);
        edtText = (EditText) findViewById(R.id.edt_costing_text);
        edtPrice = (EditText) findViewById(R.id.edt_costing_price);
        rbCredit = (RadioButton) findViewById(R.id.rb_costing_credit);
        ivImage = (ImageView) findViewById(R.id.iv_costing_image);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fsDB = new FashionsDatabase(this);

        findViewById(R.id.btn_costing_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                        .addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), PICK_IMAGE);
            }
        });

        findViewById(R.id.btn_costing_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = edtName.getText().toString();
                String price = edtPrice.getText().toString();
                // Only emptiness is checked: the detail may be empty, and the price text goes to
                // the database as typed.
                if (name.equals("") || price.equals("")) {
                    Toast.makeText(AddCosting.this, "Please enter the name and the price", Toast.LENGTH_SHORT).show();
                } else {
                    // The entry date is stored as dd-MM-yyyy text, the pattern the tests also use
                    // to build today's date.
                    String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                    // The database is opened only for this one insert and is closed right after
                    // it.
                    fsDB.open();
                    // A checked credit button gives type "C" and anything else "D"; the last
                    // argument is the current epoch milliseconds as text.
                    fsDB.insertCosting(name, edtText.getText().toString(), rbCredit.isChecked() ? "C" : "D",
                            price, date, strImage, String.valueOf(System.currentTimeMillis()));
                    fsDB.close();
                    // The "tab" extra 3 makes HomeActivity open on Account; finish() takes this
                    // form off the back stack so Back does not return to it.
                    startActivity(new Intent(AddCosting.this, HomeActivity.class).putExtra("tab", 3));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a null result intent changes nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = null;
            try {
                // A failed open throws an IOException, which is caught here, so bitmap stays null.
                InputStream in = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Null covers both a read failure and bytes that do not decode; in that case strImage
            // and the preview keep their earlier values.
            if (bitmap == null) {
                Toast.makeText(this, "Could not read the image", Toast.LENGTH_SHORT).show();
                return;
            }
            // The ratio is capped at 1 so small images are never enlarged: 4000x3000 gives
            // 1024/4000 = 0.256, or 1024x768, while 800x600 gives min(1, 1.28) = 1 and keeps its
            // size.
            float ratio = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                    Math.round(bitmap.getHeight() * ratio), true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 80 keeps the stored text much smaller than a lossless encoding
            // would.
            small.compress(Bitmap.CompressFormat.JPEG, 80, out);
            // Base64.DEFAULT wraps lines, so readers must decode with a flag that accepts line
            // breaks, as the tests do with DEFAULT.
            strImage = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
            ivImage.setImageBitmap(small);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the form without saving anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
