/*
 * Lets the user pick an image and add a comment, then saves both as a photo row and reopens the
 * home screen on the Photos tab. The picker result sets photoUri and shows a preview. Saving
 * requires photoUri to be set; the comment may be empty. Only the URI string is stored, not the
 * image bytes, so the row depends on the lasting read permission taken when the image is picked.
 */
package com.brilezo.reminder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.brilezo.reminder.database.FashionsDatabase;

/**
 * Screen for adding a photo: an image picked with the system picker and a comment. The image's
 * URI string is stored, with a lasting read grant so that the grid can load it in a later run.
 */
public class AddphotosActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks to recognise the picker's result.
     */
    static final int PICK_IMAGE = 1;
    ImageView ivPhoto;
    EditText edtComment;
    /**
     * Null until the picker returns a result; the save handler refuses while it is null, and a
     * later pick replaces it.
     */
    Uri photoUri;
    FashionsDatabase fsDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addphotos);

        ivPhoto = (ImageView) findViewById(R.id.iv_addphoto);
        edtComment = (EditText) findViewById(R.id.edt_addphoto_comment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fsDB = new FashionsDatabase(this);

        findViewById(R.id.btn_addphoto_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                        .addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), PICK_IMAGE);
            }
        });

        findViewById(R.id.btn_addphoto_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image is the only required input.
                if (photoUri == null) {
                    Toast.makeText(AddphotosActivity.this, "Please pick an image", Toast.LENGTH_SHORT).show();
                } else {
                    fsDB.open();
                    fsDB.insertPhotos(photoUri.toString(), edtComment.getText().toString());
                    fsDB.close();
                    // Tab 1 is Photos; finish() keeps Back from returning to this form.
                    startActivity(new Intent(AddphotosActivity.this, HomeActivity.class).putExtra("tab", 1));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves any earlier choice in place.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            photoUri = data.getData();
            // Without a persistable grant, read access to a document URI does not outlast the
            // current run, so the stored string could not be opened later.
            getContentResolver().takePersistableUriPermission(photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ivPhoto.setImageURI(photoUri);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
