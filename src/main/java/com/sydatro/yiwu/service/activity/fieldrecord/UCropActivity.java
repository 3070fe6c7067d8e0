/*
 * Hosts uCrop's crop view as a screen that returns a cropped JPEG to its caller. onCreate
 * configures the GestureCropImageView from the intent extras and loads the input image. onClick
 * either returns RESULT_RETAKE so the caller can fetch a new image from the same source, or calls
 * crop. crop saves in the background and reports through a callback. Each of these paths sets a
 * result before it finishes.
 */
package com.sydatro.yiwu.service.activity.fieldrecord;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;

/**
 * 裁剪图片 with uCrop's crop view. Extras as UCrop's own: UCrop.EXTRA_INPUT_URI,
 * UCrop.EXTRA_OUTPUT_URI, UCrop.EXTRA_ASPECT_RATIO_X/Y, "com.yalantis.ucrop.ShowCropGrid"; plus
 * "isCamera" (the photo's source). Results: RESULT_OK with the output Uri (UCrop.getOutput);
 * UCrop.RESULT_ERROR with UCrop.EXTRA_ERROR; RESULT_RETAKE with "isCamera" when the user wants
 * another photo from the same source.
 */
public class UCropActivity extends BaseActivity {

    /**
     * A custom result code used beside RESULT_OK and UCrop.RESULT_ERROR; callers compare against
     * this value.
     */
    public static final int RESULT_RETAKE = 97;

    TextView tvReset;

    private GestureCropImageView cropImageView;
    private boolean isCamera;
    /**
     * Stops a second tap on tv_sure from starting another crop while one runs; it is never
     * cleared, since both crop outcomes finish the activity.
     */
    private boolean cropping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucrop);
        ButterKnife.bind(this);
        setBarTittle("裁剪图片");

        Intent intent = getIntent();
        // Defaults to true, so a caller that omits the extra gets the 重拍 wording and a
        // RESULT_RETAKE carrying isCamera true.
        isCamera = intent.getBooleanExtra("isCamera", true);
        tvReset.setText(isCamera ? "重拍" : "重选");

        UCropView uCropView = (UCropView) findViewById(R.id.ucrop_view);
        cropImageView = uCropView.getCropImageView();
        // Rotation gestures are turned off, leaving scaling and moving.
        cropImageView.setRotateEnabled(false);
        uCropView.getOverlayView().setShowCropGrid(intent.getBooleanExtra(UCrop.Options.EXTRA_SHOW_CROP_GRID, true));
        // The ratio is applied only when both parts are positive; for example, 4 and 3 give 1.333,
        // while a missing extra reads as 0 and leaves the view's default ratio.
        float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        if (x > 0 && y > 0) {
            cropImageView.setTargetAspectRatio(x / y);
        }
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            // If the Uris cannot be loaded, the exception is returned at once as the error result.
            cropImageView.setImageUri(input, output);
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    /**
     * tv_reset asks for another photo, tv_sure crops and saves.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                Intent data = new Intent();
                data.putExtra("isCamera", isCamera);
                // isCamera goes back to the caller so it can reopen the camera or the picker to
                // match.
                setResult(RESULT_RETAKE, data);
                finish();
                break;
            case R.id.tv_sure:
                crop();
                break;
        }
    }

    private void crop() {
        if (cropping) {
            return;
        }
        cropping = true;
        startProgressDialog("裁剪中...");
        // Writes a JPEG at quality 90 to the output Uri from the extras; both callback outcomes
        // close the progress dialog before finishing.
        cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(Uri resultUri, int imageWidth, int imageHeight) {
                stopProgressDialog();
                // Width and height travel with the Uri under uCrop's own keys, so UCrop.getOutput
                // and its size getters can read this result.
                setResult(RESULT_OK, new Intent()
                        .putExtra(UCrop.EXTRA_OUTPUT_URI, resultUri)
                        .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, imageWidth)
                        .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, imageHeight));
                finish();
            }

            @Override
            public void onCropFailure(Throwable t) {
                stopProgressDialog();
                finishWithError(t);
            }
        });
    }

    private void finishWithError(Throwable t) {
        // The Throwable is sent as a serializable extra under uCrop's key, so UCrop.getError can
        // read it back.
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, t));
        finish();
    }
}
