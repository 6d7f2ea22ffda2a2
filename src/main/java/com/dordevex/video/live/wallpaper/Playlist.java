/*
 * Room entity for one playlist row, keyed by playlistId, whose constructor takes every column so
 * Room can build rows through it.
 */
package com.dordevex.video.live.wallpaper;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;
import java.util.List;

/**
 * A named playlist of wallpapers: cover_urls is stored as one JSON string (PlaylistConverters),
 * the dates as text (DateConverters), size is the number of wallpapers in it.
 */
@Entity
public class Playlist {

    /**
     * The whole primary key, and it must not be null; two playlists with the same id are one row.
     */
    @PrimaryKey
    @NonNull
    public String playlistId;

    public String name;

    @ColumnInfo(name = "cover_urls")
    public List<String> cover_urls;

    /**
     * The column is created_at while the field is createdAt, and modified_at likewise, so SQL in
     * queries must use the column names.
     */
    @ColumnInfo(name = "created_at")
    public Date createdAt;

    @ColumnInfo(name = "modified_at")
    public Date modifiedAt;

    /**
     * Stored as a plain INTEGER column, not counted from any other table.
     */
    public int size;

    public Playlist(@NonNull String playlistId, String name, List<String> cover_urls, Date createdAt,
                    Date modifiedAt, int size) {
        this.playlistId = playlistId;
        this.name = name;
        this.cover_urls = cover_urls;
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
        this.size = size;
    }

    @NonNull
    public String getPlaylistId() {
        return playlistId;
    }

    public String getName() {
        return name;
    }

    public List<String> getCover_urls() {
        return cover_urls;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public int getSize() {
        return size;
    }
}
