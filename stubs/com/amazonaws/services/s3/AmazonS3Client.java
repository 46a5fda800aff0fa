// Stand-in for the AWS S3 client: see AmazonS3.
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;

import java.io.File;

/**
 * Ignores the credentials; objects are plain local files.
 */
public class AmazonS3Client implements AmazonS3 {
    public AmazonS3Client(CognitoCachingCredentialsProvider credentials) {
    }

    @Override
    public File objectFile(String bucket, String key) {
        String folder = System.getProperty("s3.folder",
                new File(System.getProperty("java.io.tmpdir"), "s3-stand-in").getPath());
        return new File(new File(folder, bucket), key);
    }
}
