package com.pelvavio.rupro;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Counts the bytes read from an image download and shows the loaded fraction on the image view
 * (X scale, the stored value kept in tag slot 1, as Load_Bitmap does). Length 0 or less (unknown)
 * shows nothing.
 */
public class ProcessInputStream extends FilterInputStream {
    private final int mLength;
    private final ImageView mImage;
    private long mRead = 0;

    public ProcessInputStream(InputStream in, int length, ImageView image) {
        super(in);
        this.mLength = length;
        this.mImage = image;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) Process(1);
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        if (n > 0) Process(n);
        return n;
    }

    private void Process(int n) {
        mRead += n;
        if (mLength <= 0 || mImage == null) return;
        final float value = (float) Math.min(1.0, (double) mRead / mLength);
        mImage.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList tag = (ArrayList) mImage.getTag();
                    ObjectAnimator.ofFloat(mImage, View.SCALE_X, (Float) tag.get(1), value).setDuration(1L).start();
                    tag.set(1, value);
                } catch (Throwable th) {
                }
            }
        });
    }
}
