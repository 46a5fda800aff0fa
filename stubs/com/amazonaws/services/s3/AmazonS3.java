// Stand-in for the AWS S3 storage service: objects are files under one folder on this machine,
// <folder>/<bucket>/<key>. The folder is the system property "s3.folder", else <tmp>/s3-stand-in.
package com.amazonaws.services.s3;

import java.io.File;

public interface AmazonS3 {
    File objectFile(String bucket, String key);
}
