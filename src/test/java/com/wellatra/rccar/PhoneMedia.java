/*
 * Gives a Robolectric test phone a gallery. install writes two single-colour JPEGs and a padded
 * MP4 into DCIM/Camera, records one row per file in the static ROWS list, registers Store under
 * authority "media" and answers gallery read-permission requests as granted. Store serves queries
 * over ROWS by filtering with in() and Where, sorting with order() and cutting by offset and
 * limit, and opens a row's file by id. label walks a view tree and names the images whose Glide
 * source points at a row. install must run first, since Store and label read only ROWS.
 */
package com.wellatra.rccar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The launcher's phone's gallery (README "Start"), the host's part: its media store (the "media" provider that
 * PictureSelector and Glide query and read) holds two plain pictures and the stand-in's sample video, as files in the
 * phone's DCIM/Camera. The phone's user allows the gallery's read permissions when the app asks for them, and a picture
 * that the app shows from the gallery is named by its file name, so a line can tap it.
 */
public final class PhoneMedia {
    /** The read permissions a gallery asks for; other requests wait as before. */
    private static final List<String> READ = Arrays.asList("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    /**
     * Rows in insertion order, each a column-to-value map built by add; the list is static, so
     * rows last as long as the class and each install appends three more with the following ids.
     */
    private static final List<Map<String, Object>> ROWS = new ArrayList<>();

    private PhoneMedia() {
    }

    /** Puts the files on the phone, registers its media store and lets the user answer the gallery's permission asks. */
    public static void install() throws Exception {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        // Media store dates are in seconds; the pictures are dated 120 s and 60 s before the
        // video, so a newest-first sort gives the video, IMG_0002, then IMG_0001.
        long now = System.currentTimeMillis() / 1000;
        picture(new File(camera, "IMG_0001.jpg"), 1200, 1600, 0xE0603A, now - 120);
        picture(new File(camera, "IMG_0002.jpg"), 1600, 1200, 0x3A8FE0, now - 60);
        video(new File(camera, "VID_0001.mp4"), now);
        Robolectric.buildContentProvider(Store.class).create("media");
        ActivityCompat.setPermissionCompatDelegate(new ActivityCompat.PermissionCompatDelegate() {
            @Override
            public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
                // Returning false hands empty requests, or any request with a non-gallery
                // permission, back to ActivityCompat's normal handling.
                if (permissions.length == 0 || !READ.containsAll(Arrays.asList(permissions))) return false;
                for (String p : permissions) {
                    if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) System.out.println("allowed: " + p);
                }
                // Grants on the shadow application, so later checkSelfPermission calls pass.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
                int[] granted = new int[permissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                // Posted to the main looper instead of called directly, so the answer arrives
                // after requestPermissions returns, as a real dialog's would.
                new Handler(Looper.getMainLooper()).post(() -> activity.onRequestPermissionsResult(requestCode, permissions, granted));
                return true;
            }

            @Override
            public boolean onActivityResult(Activity activity, int requestCode, int resultCode, android.content.Intent data) {
                return false;
            }
        });
    }

    /** A plain picture: one colour, written as JPEG by the JDK (so it works in either of Robolectric's graphics modes). */
    private static void picture(File f, int width, int height, int rgb, long date) throws Exception {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) img.setRGB(x, y, rgb);
        ImageIO.write(img, "jpg", f);
        // Media type 1 marks an image; pictures have no duration, so it is 0.
        add(f, "image/jpeg", 1, width, height, 0, date);
    }

    /**
     * The stand-in's sample video (videos/default.mp4: a movie header of one minute, no tracks), followed by an MP4 free box
     * up to 4 KB: PictureSelector hides files under 1 KB as broken, which no phone's video is.
     */
    private static void video(File f, long date) throws Exception {
        byte[] sample = Files.readAllBytes(Backend.get().files.resolve("profile/videos/default.mp4"));
        // Pads the file to exactly 4096 bytes, which requires the sample to be shorter than 4088
        // bytes so the box's 8-byte header fits.
        ByteBuffer free = ByteBuffer.allocate(4096 - sample.length);
        // An MP4 box begins with its 4-byte big-endian size, here the whole padding length, then
        // its 4-byte type; the rest stays zero.
        free.putInt(free.capacity()).put("free".getBytes(StandardCharsets.US_ASCII));
        Files.write(f.toPath(), sample);
        Files.write(f.toPath(), free.array(), java.nio.file.StandardOpenOption.APPEND);
        // the duration from the movie header (mvhd version 0: time scale and duration after two dates)
        int mvhd = new String(sample, StandardCharsets.ISO_8859_1).indexOf("mvhd");
        ByteBuffer header = ByteBuffer.wrap(sample);
        // After the 4-byte type come version and flags (4 bytes) and two 4-byte dates, so the time
        // scale sits at +16 and the duration at +20; e.g. duration 60000 at time scale 1000 gives
        // 60000 * 1000 / 1000 = 60000 ms. Media type 3 marks a video.
        add(f, "video/mp4", 3, 0, 0, header.getInt(mvhd + 20) * 1000L / header.getInt(mvhd + 16), date);
    }

    private static void add(File f, String mime, int mediaType, int width, int height, long durationMs, long date) {
        f.setLastModified(date * 1000);
        Map<String, Object> row = new LinkedHashMap<>();
        // Ids start at 1 and follow insertion order; Store's uri matching and label's content-uri
        // matching rely on them.
        row.put("_id", (long) ROWS.size() + 1);
        row.put("_data", f.getAbsolutePath());
        row.put("_display_name", f.getName());
        // The name without its last extension, e.g. "IMG_0001" for "IMG_0001.jpg".
        row.put("title", f.getName().substring(0, f.getName().lastIndexOf('.')));
        row.put("mime_type", mime);
        // in() casts media_type to Long, so it must be stored as a boxed long.
        row.put("media_type", (long) mediaType);
        row.put("width", (long) width);
        row.put("height", (long) height);
        row.put("orientation", 0L);
        row.put("duration", durationMs);
        row.put("_size", f.length());
        // Files in one folder share one bucket id, derived from the lower-cased folder path, so
        // the gallery groups them as one album named by bucket_display_name.
        row.put("bucket_id", (long) f.getParent().toLowerCase(Locale.ROOT).hashCode());
        row.put("bucket_display_name", f.getParentFile().getName());
        row.put("relative_path", Environment.DIRECTORY_DCIM + "/" + f.getParentFile().getName() + "/");
        row.put("date_added", date);
        row.put("date_modified", date);
        // datetaken is in milliseconds, unlike date_added and date_modified.
        row.put("datetaken", date * 1000);
        ROWS.add(row);
    }

    /** Names each picture of the gallery that an image in this window shows (its Glide request's source) by its file name. */
    public static void label(View v) {
        if (v instanceof ImageView) {
            // Glide keeps its request in this tag; the request's model field, read by reflection,
            // is the source it loads.
            Object request = v.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            Object model = request == null ? null : ReflectionHelpers.getField(request, "model");
            for (Map<String, Object> row : ROWS) {
                if (model != null && (model.toString().equals(row.get("_data")) || model.toString().startsWith("content://media/")
                        && model.toString().endsWith("/" + row.get("_id")))) v.setContentDescription((String) row.get("_display_name"));
            }
        }
        // the preview's check mark, a bare circle in the picker's default style, by the picker's own word for it
        if (v != null && v.getId() == com.luck.picture.lib.R.id.select_click_area) v.setContentDescription(v.getContext().getString(com.luck.picture.lib.R.string.ps_select));
        // Recurses into every child, so one call on a window's root labels the whole tree.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) label(((ViewGroup) v).getChildAt(i));
    }

    /**
     * The phone's media store (authority "media"): content://media/&lt;volume&gt;/file, …/images/media, …/video/media and
     * …/audio/media, each with an id after it, answer the query's projection, selection, order and limit over the files'
     * rows, and open the file; anything else (thumbnails) holds nothing.
     */
    public static class Store extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Packs the legacy arguments into the Bundle form, so both query entry points share
            // one implementation.
            Bundle args = new Bundle();
            args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
            args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
            return query(uri, projection, args, null);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal cancel) {
            // A null Bundle reads as empty: no selection, no order, no limit.
            args = args == null ? Bundle.EMPTY : args;
            // Without a projection the columns are the first row's keys, so ROWS must not be empty
            // then.
            String[] columns = projection != null ? projection.clone() : ROWS.get(0).keySet().toArray(new String[0]);
            // A projected "expr AS alias" keeps only the alias, e.g. "count(*) AS total" becomes
            // "total"; a column no row has yields null values.
            for (int i = 0; i < columns.length; i++) columns[i] = columns[i].replaceFirst("(?i)^.* AS ", "").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            // The selection is parsed once per query and then tested on each row in turn.
            Where where = new Where(args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION), args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS));
            for (Map<String, Object> row : ROWS) if (in(uri, row) && where.test(row)) rows.add(row);
            String order = args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
            if (order != null) rows.sort(order(order));
            int offset = args.getInt(ContentResolver.QUERY_ARG_OFFSET, 0), limit = args.getInt(ContentResolver.QUERY_ARG_LIMIT, Integer.MAX_VALUE);
            // Accepts "N" or "N OFFSET M"; an absent key reads as "", which does not match, so the
            // Bundle offset and limit stay.
            Matcher sqlLimit = Pattern.compile("\\s*(\\d+)(?:\\s+(?i:offset)\\s+(\\d+))?\\s*").matcher(args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT, ""));
            if (sqlLimit.matches()) {
                limit = Integer.parseInt(sqlLimit.group(1));
                offset = sqlLimit.group(2) == null ? 0 : Integer.parseInt(sqlLimit.group(2));
            }
            MatrixCursor cursor = new MatrixCursor(columns);
            // The long sum keeps offset plus an Integer.MAX_VALUE limit from overflowing; e.g. "2
            // offset 1" over three rows gives subList(1, 3), rows two and three, and offset 5
            // gives subList(3, 3), no rows.
            for (Map<String, Object> row : rows.subList(Math.min(offset, rows.size()), (int) Math.min(rows.size(), (long) offset + limit))) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        /** Whether a row lies under the uri: the table's media type and, where the uri ends with one, its id. */
        private static boolean in(Uri uri, Map<String, Object> row) {
            List<String> path = uri.getPathSegments();
            if (path.size() < 2) return false;
            // "file" gives type 0, which matches every media type with the id at index 2; images,
            // audio and video give 1, 2 or 3, the media_type values add stores; any other path,
            // such as thumbnails, gives -1 and matches nothing.
            int type = path.get(1).equals("file") ? 0 : path.size() > 2 && path.get(2).equals("media")
                    ? Arrays.asList("", "images", "audio", "video").indexOf(path.get(1)) : -1;
            int idAt = type == 0 ? 2 : 3;
            // A uri with no segment at idAt matches every row of its type.
            return type >= 0 && (type == 0 || (long) type == (Long) row.get("media_type"))
                    && (path.size() <= idAt || path.get(idAt).equals(String.valueOf(row.get("_id"))));
        }

        private static Comparator<Map<String, Object>> order(String order) {
            // Starts with a comparator that finds all rows equal, so the first term decides and
            // later terms only break ties.
            Comparator<Map<String, Object>> by = (a, b) -> 0;
            for (String term : order.split(",")) {
                // A term is a column name optionally followed by ASC or DESC; anything but DESC
                // sorts ascending.
                String[] words = term.trim().split("\\s+");
                Comparator<Map<String, Object>> one = (a, b) -> Where.compare(a.get(words[0]), b.get(words[0]));
                by = by.thenComparing(words.length > 1 && words[1].equalsIgnoreCase("DESC") ? one.reversed() : one);
            }
            return by;
        }

        private static Map<String, Object> row(Uri uri) throws FileNotFoundException {
            // Unlike in() alone, this needs the uri to end with the row's id, so a table uri
            // without one finds no row and throws.
            for (Map<String, Object> row : ROWS) if (in(uri, row) && uri.getLastPathSegment().equals(String.valueOf(row.get("_id")))) return row;
            throw new FileNotFoundException(uri.toString());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opened read-only whatever mode the caller asks for.
            return ParcelFileDescriptor.open(new File((String) row(uri).get("_data")), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            try {
                return (String) row(uri).get("mime_type");
            } catch (FileNotFoundException e) {
                return null;
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing can be added, removed or changed: insert returns null, and delete and update
            // report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * An SQL selection of the kind that PictureSelector and Glide send, tested on a row: comparisons of columns, numbers,
     * quoted strings and '?' arguments (numbers compare as numbers), LIKE, NOT, AND before OR, brackets.
     */
    static final class Where {
        /**
         * Tokens are tried in order: '?', a quoted string with '' as an escaped quote,
         * two-character operators, one-character operators and brackets, signed numbers, then
         * words (column names and the keywords AND, OR, NOT, LIKE).
         */
        private static final Pattern TOKEN = Pattern.compile("\\s*(\\?|'(?:[^']|'')*'|<=|>=|!=|<>|==|[=<>()]|-?\\d+(?:\\.\\d+)?|[A-Za-z_][A-Za-z0-9_]*)");
        private final List<String> tokens = new ArrayList<>();
        private final String[] args;
        /**
         * row, at and arg hold the state of one test call; test resets them, so one Where can test
         * many rows one after another but not two at once.
         */
        private Map<String, Object> row;
        private int at;
        private int arg;

        Where(String sql, String[] args) {
            this.args = args;
            Matcher m = TOKEN.matcher(sql == null ? "" : sql);
            int end = 0;
            // Only tokens that follow each other with nothing skipped are taken; the first
            // unreadable character stops the scan.
            while (m.find(end) && m.start() == end) {
                tokens.add(m.group(1));
                end = m.end();
            }
            // Leftover text is a syntax error, raised when the query builds its Where rather than
            // at the first row.
            if (!(sql == null ? "" : sql).substring(end).trim().isEmpty()) throw new IllegalArgumentException("near \"" + sql.substring(end) + "\": syntax error");
        }

        boolean test(Map<String, Object> row) {
            // No selection, or an empty one, accepts every row.
            if (tokens.isEmpty()) return true;
            this.row = row;
            at = 0;
            arg = 0;
            boolean result = or();
            // Tokens left after a full expression, such as a stray ")", are a syntax error.
            if (at < tokens.size()) throw new IllegalArgumentException("near \"" + tokens.get(at) + "\": syntax error");
            return result;
        }

        private boolean accept(String word) {
            if (at < tokens.size() && tokens.get(at).equalsIgnoreCase(word)) {
                at++;
                return true;
            }
            return false;
        }

        private boolean or() {
            boolean result = and();
            while (accept("OR")) result |= and();
            return result;
        }

        private boolean and() {
            // or() calls and() and and() calls term(), so AND binds tighter: "a OR b AND c" is a
            // OR (b AND c).
            boolean result = term();
            while (accept("AND")) result &= term();
            return result;
        }

        private boolean term() {
            // NOT negates only the next term: "NOT a = 1 AND b = 2" is (NOT a = 1) AND b = 2.
            if (accept("NOT")) return !term();
            if (accept("(")) {
                boolean result = or();
                if (!accept(")")) throw new IllegalArgumentException("missing )");
                return result;
            }
            Object left = operand();
            // A word other than LIKE in operator position falls through to the switch's syntax
            // error.
            String op = tokens.get(at++).toUpperCase(Locale.ROOT);
            Object right = operand();
            // A null side, such as a column the row lacks, makes the comparison false; under NOT
            // it becomes true.
            if (left == null || right == null) return false;
            if (op.equals("LIKE")) {
                // % becomes any run and _ any one character, with the rest quoted literally; e.g.
                // "%.mp4" matches "VID_0001.mp4", case ignored.
                String regex = Pattern.quote(right.toString()).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
                return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(left.toString()).matches();
            }
            // Mixed types compare by value: 1L against "1" gives 0, since both parse as 1.0.
            int c = compare(left, right);
            switch (op) {
                case "=": case "==": return c == 0;
                case "!=": case "<>": return c != 0;
                case "<": return c < 0;
                case "<=": return c <= 0;
                case ">": return c > 0;
                case ">=": return c >= 0;
                default: throw new IllegalArgumentException("near \"" + op + "\": syntax error");
            }
        }

        private Object operand() {
            String t = tokens.get(at++);
            // Each '?' takes the next argument in order of appearance.
            if (t.equals("?")) return args[arg++];
            // Strips the outer quotes and turns each doubled quote into one: 'it''s' becomes it's.
            if (t.startsWith("'")) return t.substring(1, t.length() - 1).replace("''", "'");
            // A number literal is kept as its text, e.g. "-1" or "0.5"; compare parses it when
            // needed.
            if (Character.isDigit(t.charAt(t.length() - 1)) && !Character.isLetter(t.charAt(0)) && t.charAt(0) != '_') return t;
            // Any other word is a column, looked up in lower case, so "MEDIA_TYPE" finds
            // media_type.
            return row.get(t.toLowerCase(Locale.ROOT));
        }

        static int compare(Object a, Object b) {
            // Nulls sort before any value and equal each other.
            if (a == null || b == null) return a == b ? 0 : a == null ? -1 : 1;
            try {
                // Numeric when both sides parse, e.g. "1200" above "900", where string order would
                // put "1200" first.
                return Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
            } catch (NumberFormatException e) {
                return a.toString().compareTo(b.toString());
            }
        }
    }
}
