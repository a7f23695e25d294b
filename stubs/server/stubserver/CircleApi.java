/*
 * Part of the backend stand-in (see StubServer): the Circle (social feed) API at
 * http://203.0.113.10:8182/palmcityCA/ (circle/*, picture/*), as AAModule/Circle/api/ApiManager
 * calls it. Users, posts, comments, likes, the per-user new-message lists and uploaded pictures
 * live in memory; users and posts are seeded at start from stubs/server/data/circle.json (next to
 * the city data file). Every reply is computed from the request and that state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class CircleApi {

    private static final String PREFIX = "/palmcityCA/";
    private static final String BASE_URL = "http://203.0.113.10:8182" + PREFIX;
    /** The app refuses posts and comments longer than this; so does the server. */
    private static final int MAX_TEXT = 200;

    static class User {
        String id, nickname, color;
    }

    static class Post {
        String id, userId, city, content;
        long time;
        boolean top;
        List<String> pictureIds = new ArrayList<String>();
        Set<String> likes = new LinkedHashSet<String>();
        /** Oldest first. */
        List<Comment> comments = new ArrayList<Comment>();
    }

    static class Comment {
        String id, postId, userId, toUserId, content;
        long time;
    }

    /** One entry of a user's message list: a like or a comment someone left for them. */
    static class Note {
        String id, ownerId, postId, fromUserId, type, content, commentId;
        long time;
        boolean read;
    }

    static class Picture {
        String id, color, contentType, pictureType;
        byte[] bytes;
    }

    private final CityData data;
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    /** Newest first. */
    private final List<Post> posts = new ArrayList<Post>();
    /** Newest first. */
    private final List<Note> notes = new ArrayList<Note>();
    private final Map<String, Picture> pictures = new LinkedHashMap<String, Picture>();
    /** The location SDK's city code -> the app's city code. */
    private final Map<String, String> cityCodes = new LinkedHashMap<String, String>();
    private int nextId = 1;

    CircleApi(CityData data) {
        this.data = data;
        try {
            seed(load());
        } catch (IOException e) {
            throw new IllegalStateException("can't read circle.json", e);
        }
    }

    private static JsonObject load() throws IOException {
        File cityFile = new File(System.getProperty("stub.data", "stubs/server/data/putian.json"));
        Reader r = new InputStreamReader(new FileInputStream(new File(cityFile.getParentFile(), "circle.json")), "UTF-8");
        try {
            return new JsonParser().parse(r).getAsJsonObject();
        } finally {
            r.close();
        }
    }

    /** Users and posts from the data file; their likes and comments fill the message lists. */
    private void seed(JsonObject root) {
        for (JsonElement e : root.getAsJsonArray("cities")) {
            cityCodes.put(e.getAsJsonObject().get("locationCode").getAsString(), e.getAsJsonObject().get("code").getAsString());
        }
        for (JsonElement e : root.getAsJsonArray("users")) {
            User u = CityData.GSON.fromJson(e, User.class);
            users.put(u.id, u);
        }
        long now = System.currentTimeMillis();
        List<Post> seeded = new ArrayList<Post>();
        for (JsonElement e : root.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = newId("post");
            p.userId = o.get("by").getAsString();
            p.city = o.get("city").getAsString();
            p.content = o.get("content").getAsString();
            p.time = now - o.get("ago").getAsLong() * 60000L;
            p.top = o.has("top") && o.get("top").getAsBoolean();
            for (JsonElement c : o.getAsJsonArray("pictures")) {
                Picture pic = new Picture();
                pic.id = newId("pic");
                pic.color = c.getAsString();
                pic.contentType = "image/png";
                pictures.put(pic.id, pic);
                p.pictureIds.add(pic.id);
            }
            seeded.add(p);
            for (JsonElement l : o.getAsJsonArray("likes")) {
                like(p, l.getAsString(), p.time + 60000L);
            }
            for (JsonElement c : o.getAsJsonArray("comments")) {
                JsonObject co = c.getAsJsonObject();
                comment(p, co.get("by").getAsString(), co.has("to") ? co.get("to").getAsString() : null,
                        co.get("content").getAsString(), now - co.get("ago").getAsLong() * 60000L);
            }
        }
        for (Post p : seeded) {
            insertByTime(p);
        }
        java.util.Collections.sort(notes, new java.util.Comparator<Note>() {
            @Override
            public int compare(Note a, Note b) {
                return Long.compare(b.time, a.time);
            }
        });
    }

    synchronized StubServer.Reply handle(StubServer.Request req) {
        String name = req.path.substring(PREFIX.length());
        if (name.startsWith("picture/show/")) {
            return showPicture(name.substring("picture/show/".length()));
        }
        if (name.equals("picture/upload")) {
            return upload(req);
        }
        if (name.equals("circle/getDetailsRange")) {
            return feed(req);
        }
        if (name.equals("circle/getContent")) {
            return userPosts(req);
        }
        if (name.equals("circle/getAllComment")) {
            return postDetail(req);
        }
        if (name.equals("circle/publicMessage")) {
            return publicMessage(req);
        }
        if (name.equals("circle/deleteMessage")) {
            return deleteComment(req.param("id", ""));
        }
        if (name.equals("circle/delDetailsContent")) {
            return deletePost(req.param("id", ""));
        }
        if (name.equals("circle/changeStatus")) {
            return markRead(req.param("messageIds", ""));
        }
        if (name.equals("circle/getMessageCount")) {
            return messageCount(req);
        }
        if (name.equals("circle/getMessageList")) {
            return messageList(req);
        }
        if (name.equals("circle/deleteMessageList")) {
            return clearMessages(req);
        }
        if (name.equals("circle/publicContents")) {
            return publish(req);
        }
        return StubServer.Reply.text(404, "no such endpoint: " + req.host + req.path);
    }

    // ---- reads ----

    /** One page of a city's feed (pinned posts apart), the pinned post and the user's unread count. */
    private StubServer.Reply feed(StubServer.Request req) {
        String city = city(req.param("cityCode", ""));
        List<Post> list = new ArrayList<Post>();
        Post top = null;
        for (Post p : posts) {
            if (p.city.equals(city)) {
                if (p.top) {
                    if (top == null) {
                        top = p;
                    }
                } else {
                    list.add(p);
                }
            }
        }
        JsonObject o = status(1);
        o.addProperty("quantity", unread(req.param("userId", ""), city));
        o.add("pageView", page(list, req.intParam("page", 1), req.intParam("num", 10), true));
        if (top != null) {
            JsonObject t = post(top, false);
            t.add("messages", comments(reversed(top.comments), false));
            o.add("topPublishContent", t);
        }
        return json(o);
    }

    /** One page of the posts one user published in the city. */
    private StubServer.Reply userPosts(StubServer.Request req) {
        String userId = req.param("userId", "");
        String city = city(req.param("cityCode", ""));
        List<Post> list = new ArrayList<Post>();
        for (Post p : posts) {
            if (p.userId.equals(userId) && p.city.equals(city)) {
                list.add(p);
            }
        }
        JsonObject o = status(1);
        o.add("pageView", page(list, req.intParam("page", 1), req.intParam("num", 10), false));
        return json(o);
    }

    /** One post with one page of its comments, newest first. */
    private StubServer.Reply postDetail(StubServer.Request req) {
        Post p = findPost(req.param("publishContentId", ""));
        if (p == null) {
            return json(status(0));
        }
        List<Comment> newest = reversed(p.comments);
        int num = Math.max(1, req.intParam("num", 20));
        int from = Math.max(0, (req.intParam("page", 1) - 1) * num);
        JsonObject c = post(p, true);
        c.add("messages", comments(newest.subList(Math.min(from, newest.size()), Math.min(from + num, newest.size())), true));
        JsonObject o = status(1);
        o.add("publishContent", c);
        return json(o);
    }

    private StubServer.Reply messageCount(StubServer.Request req) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("quantity", String.valueOf(unread(req.param("userId", ""), city(req.param("cityCode", "")))));
        return json(o);
    }

    /** One page of the likes and comments left for the user, newest first, read or not. */
    private StubServer.Reply messageList(StubServer.Request req) {
        List<Note> mine = notesOf(req.param("userId", ""), city(req.param("cityCode", "")));
        int num = Math.max(1, req.intParam("num", 10));
        int from = Math.max(0, (req.intParam("page", 1) - 1) * num);
        JsonArray arr = new JsonArray();
        for (int i = from; i < Math.min(from + num, mine.size()); i++) {
            Note n = mine.get(i);
            User from2 = user(n.fromUserId);
            JsonObject m = new JsonObject();
            m.addProperty("messageId", n.id);
            m.addProperty("publishContentId", n.postId);
            m.addProperty("nickname", from2.nickname);
            m.addProperty("headPortrait", headUrl(from2));
            m.addProperty("commentType", n.type);
            m.addProperty("commentContent", n.content);
            m.addProperty("commentTime", time(n.time));
            arr.add(m);
        }
        JsonObject o = status(1);
        o.add("newMessages", arr);
        return json(o);
    }

    private StubServer.Reply showPicture(String file) {
        String id = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
        if (id.startsWith("head-")) {
            return StubServer.Reply.png(CityData.png(user(id.substring(5)).color, 40, 40));
        }
        Picture pic = pictures.get(id);
        if (pic == null) {
            return StubServer.Reply.text(404, "no such picture: " + id);
        }
        if (pic.bytes == null) {
            return StubServer.Reply.png(CityData.png(pic.color, 120, 120));
        }
        return new StubServer.Reply(200, pic.contentType, pic.bytes);
    }

    // ---- writes ----

    /** A like (isLike 1), an unlike (isLike 0), or else a comment / reply (beCommentObjId). */
    private StubServer.Reply publicMessage(StubServer.Request req) {
        JsonObject b = body(req);
        Post p = findPost(str(b, "publishContentId"));
        String userId = str(b, "commentObjId");
        if (p == null || userId.isEmpty()) {
            return json(status(0));
        }
        if (b.has("isLike") && !b.get("isLike").isJsonNull()) {
            if (b.get("isLike").getAsInt() == 1) {
                like(p, userId, System.currentTimeMillis());
            } else {
                p.likes.remove(userId);
                for (Iterator<Note> it = notes.iterator(); it.hasNext(); ) {
                    Note n = it.next();
                    if (n.postId.equals(p.id) && n.fromUserId.equals(userId) && n.type.equals("Like")) {
                        it.remove();
                    }
                }
            }
            return json(status(1));
        }
        String content = str(b, "commentContent");
        if (content.trim().isEmpty() || content.length() > MAX_TEXT) {
            return json(status(0));
        }
        String to = str(b, "beCommentObjId");
        Comment c = comment(p, userId, to.isEmpty() ? null : to, content, System.currentTimeMillis());
        JsonObject o = status(1);
        o.addProperty("commentId", c.id);
        return json(o);
    }

    private StubServer.Reply deleteComment(String id) {
        for (Post p : posts) {
            for (Iterator<Comment> it = p.comments.iterator(); it.hasNext(); ) {
                if (it.next().id.equals(id)) {
                    it.remove();
                    for (Iterator<Note> nt = notes.iterator(); nt.hasNext(); ) {
                        if (id.equals(nt.next().commentId)) {
                            nt.remove();
                        }
                    }
                    return json(status(1));
                }
            }
        }
        return json(status(0));
    }

    private StubServer.Reply deletePost(String id) {
        Post p = findPost(id);
        if (p == null) {
            return json(status(0));
        }
        posts.remove(p);
        for (Iterator<Note> it = notes.iterator(); it.hasNext(); ) {
            if (it.next().postId.equals(id)) {
                it.remove();
            }
        }
        return json(status(1));
    }

    /** Marks the comma-joined message ids read; unknown ids are skipped. */
    private StubServer.Reply markRead(String ids) {
        Set<String> wanted = new LinkedHashSet<String>();
        for (String s : ids.split(",")) {
            wanted.add(s.trim());
        }
        for (Note n : notes) {
            if (wanted.contains(n.id)) {
                n.read = true;
            }
        }
        return json(status(1));
    }

    private StubServer.Reply clearMessages(StubServer.Request req) {
        notes.removeAll(notesOf(req.param("userId", ""), city(req.param("cityCode", ""))));
        return json(status(1));
    }

    /** A new post: text and / or uploaded pictures (comma-joined ids), in the given city. */
    private StubServer.Reply publish(StubServer.Request req) {
        JsonObject b = body(req);
        String userId = str(b, "publishObjId");
        String city = city(str(b, "cityCode"));
        String content = str(b, "publishContent");
        List<String> pics = new ArrayList<String>();
        for (String s : str(b, "pictureIds").split(",")) {
            if (!s.trim().isEmpty()) {
                if (!pictures.containsKey(s.trim())) {
                    return json(status(0));
                }
                pics.add(s.trim());
            }
        }
        if (userId.isEmpty() || city.isEmpty() || content.length() > MAX_TEXT
                || (content.trim().isEmpty() && pics.isEmpty())) {
            return json(status(0));
        }
        Post p = new Post();
        p.id = newId("post");
        p.userId = userId;
        p.city = city;
        p.content = content;
        p.time = System.currentTimeMillis();
        p.pictureIds.addAll(pics);
        insertByTime(p);
        return json(status(1));
    }

    /** A multipart upload: the part that carries a file name is the picture, "pictureType" its kind. */
    private StubServer.Reply upload(StubServer.Request req) {
        String ct = req.contentType == null ? "" : req.contentType;
        int at = ct.indexOf("boundary=");
        if (!ct.startsWith("multipart/") || at < 0) {
            return StubServer.Reply.text(400, "multipart body expected");
        }
        String boundary = "--" + ct.substring(at + 9).replace("\"", "").trim();
        Picture pic = null;
        String type = null;
        for (String part : req.body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            if (head.contains("filename=")) {
                pic = new Picture();
                pic.contentType = headerValue(head, "Content-Type", "application/octet-stream");
                // StubServer reads multipart bodies one char per byte, so these are the file's bytes.
                pic.bytes = content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            } else if (head.contains("name=\"pictureType\"")) {
                type = content.trim();
            }
        }
        if (pic == null || pic.bytes.length == 0) {
            return StubServer.Reply.text(400, "no picture in the upload");
        }
        pic.id = newId("pic");
        pic.pictureType = type;
        pictures.put(pic.id, pic);
        JsonObject o = new JsonObject();
        o.addProperty("pictureId", pic.id);
        o.addProperty("pictureUrl", pictureUrl(pic.id));
        return json(o);
    }

    // ---- state ----

    private void like(Post p, String userId, long time) {
        if (p.likes.add(userId) && !userId.equals(p.userId)) {
            note(p.userId, p, userId, "Like", "", null, time);
        }
    }

    /** Adds the comment; the post's author and the user replied to (if any) get a message. */
    private Comment comment(Post p, String userId, String toUserId, String content, long time) {
        Comment c = new Comment();
        c.id = newId("cmt");
        c.postId = p.id;
        c.userId = userId;
        c.toUserId = toUserId;
        c.content = content;
        c.time = time;
        p.comments.add(c);
        if (!userId.equals(p.userId)) {
            note(p.userId, p, userId, "Comment", content, c.id, time);
        }
        if (toUserId != null && !toUserId.equals(userId) && !toUserId.equals(p.userId)) {
            note(toUserId, p, userId, "Comment", content, c.id, time);
        }
        return c;
    }

    private void note(String ownerId, Post p, String fromUserId, String type, String content, String commentId, long time) {
        Note n = new Note();
        n.id = newId("msg");
        n.ownerId = ownerId;
        n.postId = p.id;
        n.fromUserId = fromUserId;
        n.type = type;
        n.content = content;
        n.commentId = commentId;
        n.time = time;
        notes.add(0, n);
    }

    private void insertByTime(Post p) {
        int i = 0;
        while (i < posts.size() && posts.get(i).time >= p.time) {
            i++;
        }
        posts.add(i, p);
    }

    /** The user's messages on posts of the city (all cities when no city is given), newest first. */
    private List<Note> notesOf(String userId, String city) {
        List<Note> out = new ArrayList<Note>();
        for (Note n : notes) {
            Post p = findPost(n.postId);
            if (n.ownerId.equals(userId) && p != null && (city.isEmpty() || p.city.equals(city))) {
                out.add(n);
            }
        }
        return out;
    }

    private int unread(String userId, String city) {
        int count = 0;
        for (Note n : notesOf(userId, city)) {
            if (!n.read) {
                count++;
            }
        }
        return count;
    }

    /** The app's code of the city the request names (by either code). */
    private String city(String code) {
        String own = cityCodes.get(code);
        return own == null ? code : own;
    }

    private Post findPost(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** A seeded user, or one known only by the id the app sends (an account of the app's own). */
    private User user(String id) {
        User u = users.get(id);
        if (u == null) {
            u = new User();
            u.id = id;
            u.nickname = "用户" + (id.length() > 4 ? id.substring(id.length() - 4) : id);
            u.color = String.format("#%06X", id.hashCode() & 0xFFFFFF);
        }
        return u;
    }

    private String newId(String kind) {
        return kind + "-" + (nextId++);
    }

    // ---- JSON ----

    private JsonObject page(List<Post> list, int page, int num, boolean withComments) {
        num = Math.max(1, num);
        page = Math.max(1, page);
        JsonObject pv = new JsonObject();
        pv.addProperty("currentPage", page);
        pv.addProperty("totalPage", (list.size() + num - 1) / num);
        pv.addProperty("totalRecord", list.size());
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * num; i < Math.min(page * num, list.size()); i++) {
            JsonObject r = post(list.get(i), true);
            if (withComments) {
                r.add("messages", comments(reversed(list.get(i).comments), false));
            }
            records.add(r);
        }
        pv.add("records", records);
        return pv;
    }

    private JsonObject post(Post p, boolean withLikeIds) {
        User u = user(p.userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("publishObjId", p.userId);
        o.addProperty("publishNickname", u.nickname);
        o.addProperty("headPortrait", headUrl(u));
        o.addProperty("publishContent", p.content);
        o.addProperty("publishTime", time(p.time));
        o.addProperty("cityCode", p.city);
        o.addProperty("commentNum", p.comments.size());
        o.addProperty("likeNum", p.likes.size());
        JsonArray pics = new JsonArray();
        for (String id : p.pictureIds) {
            pics.add(pictureUrl(id));
        }
        o.add("contentPictures", pics);
        if (withLikeIds) {
            JsonArray likes = new JsonArray();
            for (String id : p.likes) {
                likes.add(id);
            }
            o.add("likeIds", likes);
        }
        return o;
    }

    /** The comments as given; detailed adds their time and the commenter's head portrait. */
    private JsonArray comments(List<Comment> list, boolean detailed) {
        JsonArray arr = new JsonArray();
        for (Comment c : list) {
            User u = user(c.userId);
            JsonObject m = new JsonObject();
            m.addProperty("id", c.id);
            m.addProperty("publishContentId", c.postId);
            m.addProperty("commentType", "Comment");
            m.addProperty("commentContent", c.content);
            m.addProperty("commentObjId", c.userId);
            m.addProperty("commentObjNickname", u.nickname);
            if (c.toUserId != null) {
                m.addProperty("beCommentObjId", c.toUserId);
                m.addProperty("beCommentObjNickname", user(c.toUserId).nickname);
            }
            if (detailed) {
                m.addProperty("commentTime", time(c.time));
                m.addProperty("commentObjHeadPic", headUrl(u));
            }
            arr.add(m);
        }
        return arr;
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> out = new ArrayList<T>(list);
        java.util.Collections.reverse(out);
        return out;
    }

    private static String headUrl(User u) {
        return BASE_URL + "picture/show/head-" + u.id + ".png";
    }

    private static String pictureUrl(String id) {
        return BASE_URL + "picture/show/" + id + ".png";
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }

    private static JsonObject status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static JsonObject body(StubServer.Request req) {
        try {
            JsonElement e = new JsonParser().parse(req.body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static String headerValue(String head, String name, String def) {
        for (String line : head.split("\r\n")) {
            if (line.toLowerCase(Locale.US).startsWith(name.toLowerCase(Locale.US) + ":")) {
                return line.substring(name.length() + 1).trim();
            }
        }
        return def;
    }



    private static StubServer.Reply json(JsonObject o) {
        return StubServer.Reply.json(o.toString());
    }
}
