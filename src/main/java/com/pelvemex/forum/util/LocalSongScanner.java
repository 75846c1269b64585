/*
 * Builds SongEntity records for audio files in two ways. queryLocalSongs asks the device media
 * store for every MP3 and WMA file and maps each cursor row by column position. parseSongFromUri
 * reads a single Uri's embedded metadata with MediaMetadataRetriever and resolves its file path.
 * In both, the MIME type is reduced to "mp3" or "wma".
 */
package com.pelvemex.forum.util;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.wangjing.dbhelper.model.SongEntity;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class LocalSongScanner {

    /**
     * queryLocalSongs reads columns by index, so this order is binding: 1 is the display name, 2
     * the title, 3 the duration, 4 the artist, 5 the album, 6 the year, 7 the MIME type and 9 the
     * data path. Reordering the array silently mixes up the fields.
     */
    public static String[] SONG_PROJECTION = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.YEAR,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATA
    };

    /**
     * 查询本地存储歌曲数据
     */
    public static ArrayList<SongEntity> queryLocalSongs(Context context) throws URISyntaxException {
        // The selection admits only the two MIME types, so every other audio format is excluded
        // from the result.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                SONG_PROJECTION,
                "mime_type=? or mime_type=?",
                new String[]{"audio/mpeg", "audio/x-ms-wma"},
                null);
        ArrayList<SongEntity> songList = new ArrayList<>();
        // An empty result skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                SongEntity songEntity = new SongEntity();
                //文件名称
                songEntity.setFileName(cursor.getString(1));
                //歌曲名称
                songEntity.setTitle(cursor.getString(2));
                // The integer duration is stored as text. For example, 215000 becomes "215000".
                int duration = cursor.getInt(3);
                songEntity.setDuration(duration + "");
                //歌手名称
                songEntity.setSinger(cursor.getString(4));
                //专辑名称
                songEntity.setAlbum(cursor.getString(5));
                // A missing year is replaced with a fixed placeholder rather than left null.
                if (cursor.getString(6) != null) {
                    songEntity.setYear(cursor.getString(6));
                } else {
                    songEntity.setYear("未知");
                }
                // The MIME value is trimmed before comparison. Any other value leaves the type
                // unset.
                if ("audio/mpeg".equals(cursor.getString(7).trim())) {
                    songEntity.setType("mp3");
                } else if ("audio/x-ms-wma".equals(cursor.getString(7).trim())) {
                    songEntity.setType("wma");
                }
                //文件路径
                if (cursor.getString(9) != null) {
                    songEntity.setFilePath(cursor.getString(9));
                }
                songList.add(songEntity);
            } while (cursor.moveToNext());
        }
        // The cursor is closed only after every row is read.
        cursor.close();
        return songList;
    }

    /**
     * 获取音频
     */
    public static SongEntity parseSongFromUri(Context context, Uri uri) throws URISyntaxException {
        // Each extracted field is null when the file lacks that tag. Duration is stored exactly as
        // the retriever's string.
        SongEntity songEntity = new SongEntity();
        //创建解析音频数据对象
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        //设置数据源
        mmr.setDataSource(context, uri);
        //设置歌曲名
        songEntity.setTitle(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE));
        //时长
        songEntity.setDuration(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        //设置歌手
        songEntity.setSinger(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
        //专辑名称
        songEntity.setAlbum(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
        //发行年份
        songEntity.setYear(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR));
        //设置类型
        String mimeType = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        // The nested conditional maps audio/mpeg to "mp3" and audio/x-ms-wma to "wma". Anything
        // else, including a null MIME type, gives a null type.
        songEntity.setType("audio/mpeg".equals(mimeType) ? "mp3" : "audio/x-ms-wma".equals(mimeType) ? "wma" : null);
        // A failure to release is only printed, and the entity is still returned.
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //设置文件路径
        songEntity.setFilePath(UriPathUtil.getPath(context, uri));
        return songEntity;
    }
}
