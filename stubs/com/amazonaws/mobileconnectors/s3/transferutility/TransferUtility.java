// Stand-in for the AWS transfer utility: upload copies a file into the S3 stand-in's folder,
// download copies an object back (a key nobody uploaded fails with the real exception).
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    private static final AtomicInteger ids = new AtomicInteger();
    private final AmazonS3 s3;

    public TransferUtility(AmazonS3 s3, Context context) {
        this.s3 = s3;
    }

    public TransferObserver upload(String bucket, String key, File file) {
        return copy(file, s3.objectFile(bucket, key));
    }

    public TransferObserver download(String bucket, String key, File file) {
        return copy(s3.objectFile(bucket, key), file);
    }

    private static TransferObserver copy(File from, File to) {
        int id = ids.incrementAndGet();
        try {
            to.getAbsoluteFile().getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new TransferObserver(id, to.length(), null);
        } catch (IOException e) {
            return new TransferObserver(id, 0, e);
        }
    }
}
