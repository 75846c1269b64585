/*
 * Tests LocalSongScanner two ways: a ContentProvider registered under MediaStore's authority
 * answers audio queries from an in-memory table filled by song(), and Robolectric's shadow
 * metadata retriever supplies tags for a uri with no real file.
 */
package com.pelvemex.forum.util;

import static android.media.MediaMetadataRetriever.*;
import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import com.wangjing.dbhelper.model.SongEntity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LocalSongScannerTest {
    /** The host's MediaStore: audio rows in in-memory SQLite, queried with the caller's projection and selection. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) gives an in-memory database that lives only as long as the provider.
            db = SQLiteDatabase.create(null);
            // Columns are named as MediaStore audio fields; only the key and duration have
            // declared types, the rest take whatever is stored.
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _display_name, title, duration INTEGER, artist, album, year, mime_type, _size, _data)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored, so every query hits the one audio table, with the scanner's own
            // projection, selection and sort order.
            return db.query("audio", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the uri with the new row id appended, e.g. ending in /1 for the first row.
            return Uri.withAppendedPath(uri, "" + db.insert("audio", null, values));
        }

        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each row gets the name prefixed as its title, duration 183000, fixed artist and album, its
     * mime type and a path under /sdcard/Music; _size stays null.
     */
    private void song(String name, String mime, String year) {
        ContentValues values = new ContentValues();
        values.put("_display_name", name);
        values.put("title", "歌" + name);
        values.put("duration", 183000);
        values.put("artist", "周");
        values.put("album", "专辑");
        values.put("year", year);
        values.put("mime_type", mime);
        values.put("_data", "/sdcard/Music/" + name);
        context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void queryLocalSongsKeepsMp3AndWma() throws Exception {
        // Registering under MediaStore.AUTHORITY makes the resolver send the scanner's queries to
        // this provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        assertTrue(LocalSongScanner.queryLocalSongs(context).isEmpty());

        song("a.mp3", "audio/mpeg", "2003");
        song("b.wma", "audio/x-ms-wma", null);
        // Three rows go in: the ogg one must be dropped, leaving mp3 then wma in insertion order.
        song("c.ogg", "audio/ogg", "2010");
        List<SongEntity> songs = LocalSongScanner.queryLocalSongs(context);
        assertEquals(2, songs.size());
        SongEntity mp3 = songs.get(0), wma = songs.get(1);
        // Duration comes back as the text 183000, and the type is the short mp3 rather than the
        // mime type.
        assertArrayEquals(new String[]{"a.mp3", "歌a.mp3", "183000", "周", "专辑", "2003", "mp3", "/sdcard/Music/a.mp3"},
                new String[]{mp3.getFileName(), mp3.getTitle(), mp3.getDuration(), mp3.getSinger(), mp3.getAlbum(), mp3.getYear(), mp3.getType(), mp3.getFilePath()});
        // A null year comes back as 未知.
        assertEquals("未知 wma", wma.getYear() + " " + wma.getType());
    }

    @Test
    public void parseSongFromUriReadsTheMetadata() throws Exception {
        // The file is never written; the shadow retriever answers for the uri's DataSource
        // instead.
        File file = new File(context.getCacheDir(), "晴天.mp3");
        Uri uri = Uri.fromFile(file);
        DataSource source = DataSource.toDataSource(context, uri);
        // Five tags are set and no album, so getAlbum must stay null.
        int[] keys = {METADATA_KEY_TITLE, METADATA_KEY_DURATION, METADATA_KEY_ARTIST, METADATA_KEY_YEAR, METADATA_KEY_MIMETYPE};
        String[] values = {"晴天", "269000", "周", "2003", "audio/mpeg"};
        for (int i = 0; i < keys.length; i++) {
            ShadowMediaMetadataRetriever.addMetadata(source, keys[i], values[i]);
        }
        SongEntity song = LocalSongScanner.parseSongFromUri(context, uri);
        assertArrayEquals(new String[]{"晴天", "269000", "周", "2003", "mp3"}, new String[]{song.getTitle(), song.getDuration(), song.getSinger(), song.getYear(), song.getType()});
        assertNull(song.getAlbum());
        // The stored path is the file's own path, taken from the file uri.
        assertEquals(file.getPath(), song.getFilePath());
    }
}
