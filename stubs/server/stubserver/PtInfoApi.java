/*
 * Part of the backend stand-in (see StubServer): the PT API's news, messages, feedback and debug
 * report calls at app.example/api/, replies {status, msg, result} with status 1 for success.
 * News come from stubs/server/data/info.json by type, messages are the city's notices. Feedback
 * threads are kept in memory per user id; the "system" side answers each user message at once
 * with a reply made from it, unread until the user opens the thread. Debug reports are kept in
 * memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PtInfoApi {

    private final CityData data;
    /** User id -> that user's feedback threads, oldest first. */
    private final Map<String, List<FeedbackThread>> feedback = new LinkedHashMap<String, List<FeedbackThread>>();
    private int lastFeedbackId;
    private final List<String> debugReports = new ArrayList<String>();

    private static class Message {
        String content, submitTime, type;
    }

    private static class FeedbackThread {
        String id;
        final List<Message> messages = new ArrayList<Message>();
        boolean replyRead;
    }

    PtInfoApi(CityData data) {
        this.data = data;
    }

    synchronized StubServer.Reply handle(StubServer.Request req) {
        if (!req.host.equals("app.example")) {
            return StubServer.Reply.text(404, "no such endpoint: " + req.host + req.path);
        }
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        if (name.equals("getNews")) {
            return news(req);
        }
        if (name.equals("getMessage")) {
            return messages(req);
        }
        if (name.equals("getFeedback")) {
            return getFeedback(req);
        }
        if (name.equals("submitFeedback")) {
            return submitFeedback(req);
        }
        if (name.equals("appDebug")) {
            return debug(req);
        }
        return StubServer.Reply.text(404, "no such endpoint: " + req.host + req.path);
    }

    private StubServer.Reply news(StubServer.Request req) {
        String type = req.param("type", "");
        int limit = req.intParam("limit", 20);
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement e : OldInfoApi.info().getAsJsonArray("news")) {
            JsonObject item = e.getAsJsonObject();
            if (!item.get("type").getAsString().equals(type)) {
                continue;
            }
            n++;
            if (out.size() < limit) {
                JsonObject o = new JsonObject();
                o.addProperty("title", item.get("title").getAsString());
                o.addProperty("url", "http://news.example/" + data.code() + "/" + type.toLowerCase() + "/" + n + ".html");
                o.addProperty("create_time", item.get("create_time").getAsString());
                out.add(o);
            }
        }
        if (n == 0) {
            return fail("没有该类新闻: " + type);
        }
        return PtApi.ok(out);
    }

    /** The city's notices as messages, newest first. */
    private StubServer.Reply messages(StubServer.Request req) {
        String type = req.param("type", "All");
        int limit = req.intParam("limit", 20);
        JsonArray all = data.root.getAsJsonArray("notices");
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1; i >= 0 && out.size() < limit; i--) {
            JsonObject n = all.get(i).getAsJsonObject();
            if (type.equals("All") || type.equals(n.get("category").getAsString())) {
                JsonObject o = new JsonObject();
                o.addProperty("title", n.get("title").getAsString());
                o.addProperty("url", "http://news.example/notice/" + n.get("id").getAsInt() + ".html");
                out.add(o);
            }
        }
        return PtApi.ok(out);
    }

    private StubServer.Reply getFeedback(StubServer.Request req) {
        String userId = req.param("userId", "");
        if (userId.isEmpty()) {
            return fail("请先登录");
        }
        List<FeedbackThread> threads = threadsOf(userId);
        String feedbackId = req.param("feedbackId", "");
        if (!feedbackId.isEmpty()) {
            FeedbackThread t = find(threads, feedbackId);
            if (t == null) {
                return fail("没有该反馈: " + feedbackId);
            }
            t.replyRead = true;
            JsonArray out = new JsonArray();
            for (Message m : t.messages) {
                out.add(message(m));
            }
            return PtApi.ok(out);
        }
        int limit = req.intParam("limit", 20);
        JsonArray out = new JsonArray();
        for (int i = threads.size() - 1; i >= 0 && out.size() < limit; i--) {
            FeedbackThread t = threads.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("feedback_id", t.id);
            JsonObject first = new JsonObject();
            first.addProperty("content", t.messages.get(0).content);
            first.addProperty("submit_time", t.messages.get(0).submitTime);
            o.add("first_content", first);
            Message lastMessage = t.messages.get(t.messages.size() - 1);
            JsonObject last = message(lastMessage);
            last.addProperty("is_read", lastMessage.type.equals("System") && !t.replyRead ? 0 : 1);
            o.add("last_content", last);
            out.add(o);
        }
        return PtApi.ok(out);
    }

    /** A new thread (no feedbackId) or a message on one; the system answers at once. */
    private StubServer.Reply submitFeedback(StubServer.Request req) {
        if (!req.method.equals("POST")) {
            return fail("submitFeedback must be POSTed");
        }
        String userId = req.param("userId", "");
        String content = req.param("content", "").trim();
        if (userId.isEmpty()) {
            return fail("请先登录");
        }
        if (content.isEmpty()) {
            return fail("反馈内容不能为空");
        }
        List<FeedbackThread> threads = threadsOf(userId);
        String feedbackId = req.param("feedbackId", "");
        FeedbackThread t;
        String reply;
        if (feedbackId.isEmpty()) {
            t = new FeedbackThread();
            t.id = String.valueOf(++lastFeedbackId);
            threads.add(t);
            reply = "您好，您的反馈“" + excerpt(content) + "”已收到（编号" + t.id + "），我们会在3个工作日内处理。";
        } else {
            t = find(threads, feedbackId);
            if (t == null) {
                return fail("没有该反馈: " + feedbackId);
            }
            reply = "您补充的“" + excerpt(content) + "”已转交相关部门，这是第" + (t.messages.size() / 2 + 1)
                    + "次回复，感谢您的耐心。";
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        t.messages.add(newMessage(content, now, "User"));
        t.messages.add(newMessage(reply, now, "System"));
        t.replyRead = false;
        return PtApi.ok(new com.google.gson.JsonPrimitive(t.id));
    }

    private StubServer.Reply debug(StubServer.Request req) {
        String info = req.param("info", "");
        if (info.isEmpty()) {
            return fail("info is empty");
        }
        debugReports.add(info);
        return PtApi.ok(new com.google.gson.JsonPrimitive("report " + debugReports.size() + " received"));
    }

    private List<FeedbackThread> threadsOf(String userId) {
        List<FeedbackThread> threads = feedback.get(userId);
        if (threads == null) {
            threads = new ArrayList<FeedbackThread>();
            feedback.put(userId, threads);
        }
        return threads;
    }

    private static FeedbackThread find(List<FeedbackThread> threads, String id) {
        for (FeedbackThread t : threads) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static Message newMessage(String content, String time, String type) {
        Message m = new Message();
        m.content = content;
        m.submitTime = time;
        m.type = type;
        return m;
    }

    private static JsonObject message(Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("content", m.content);
        o.addProperty("submit_time", m.submitTime);
        o.addProperty("type", m.type);
        return o;
    }

    private static String excerpt(String s) {
        return s.length() <= 12 ? s : s.substring(0, 12) + "…";
    }


    static StubServer.Reply fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", msg);
        return StubServer.Reply.json(o.toString());
    }
}
