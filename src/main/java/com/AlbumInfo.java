package com;

/**
 * One album of the media store: its bucket, its name and the path of an image shown as its cover.
 * Two entries are equal when they name the same bucket.
 */
public class AlbumInfo {
    public int bucketId;
    public String bucketName;
    public String coverPath;

    public AlbumInfo(int bucketId, String bucketName, String coverPath) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.coverPath = coverPath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AlbumInfo && ((AlbumInfo) o).bucketId == bucketId;
    }

    @Override
    public int hashCode() {
        return bucketId;
    }
}
