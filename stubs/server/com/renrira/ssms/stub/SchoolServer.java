/*
 * Stand-in for the school's server, which can't be had: serves every endpoint the app's Retrofit
 * services declare, from a JSON data file given at start, in the server's envelope
 * {success, message, data}. Requests carry the signed-in user's token. A fee receipt is dated
 * by days_ago, so that the sample always has today's collection.
 * Run: SchoolServer.start(port, dataFile), or its main with the same two arguments.
 */
package com.renrira.ssms.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class SchoolServer {

    private final JsonObject data;
    private final Map<String, BiFunction<Map<String, String>, HttpExchange, JsonObject>> routes = new HashMap<>();
    /** Documents served by URL: path to content. */
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;

    public SchoolServer(JsonObject data) {
        this.data = data;
        routes.put("/rest/lesson-plan/list", (query, exchange) -> lessonPlans(query));
        routes.put("/rest/lesson-plan/class-sections", (query, exchange) -> object("class_section_list", data.get("class_sections")));
        routes.put("/rest/staff/class-sections", (query, exchange) -> object("class_section_list", data.get("class_sections")));
        routes.put("/rest/lesson-plan/subjects", (query, exchange) -> subjects(query));
        routes.put("/rest/lesson-plan/group/list", (query, exchange) -> object("lesson_plan_group_list", data.get("lesson_plan_groups")));
        routes.put("/rest/lesson-plan/group/save", (query, exchange) -> saveGroup(query));
        routes.put("/rest/lesson-plan/group/delete", (query, exchange) -> deleteGroups(query));
        routes.put("/rest/student/my-profile", (query, exchange) -> data.has("student") ? object("student", data.get("student")) : new JsonObject());
        routes.put("/rest/student/my-profile/save", (query, exchange) -> saveProfile(query));
        routes.put("/rest/student/document/upload", this::uploadDocument);
        routes.put("/rest/dashboard", (query, exchange) -> dashboard());
        routes.put("/rest/fees/collection-summary", (query, exchange) -> feeCollection(
                LocalDate.parse(query.get("from_date")), LocalDate.parse(query.get("to_date"))));
        if (data.has("files")) {
            data.getAsJsonObject("files").entrySet().forEach(file ->
                    files.put(file.getKey(), file.getValue().getAsString().getBytes(StandardCharsets.UTF_8)));
        }
    }

    public static SchoolServer start(int port, Path dataFile) throws IOException {
        SchoolServer server = new SchoolServer(JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject());
        server.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of(args[1]));
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        if (files.containsKey(path)) {
            send(exchange, files.get(path));
            return;
        }
        JsonObject answer = new JsonObject();
        BiFunction<Map<String, String>, HttpExchange, JsonObject> route = routes.get(path);
        if (route == null) {
            answer.addProperty("success", false);
            answer.addProperty("message", "Not found: " + path);
        } else if (!data.getAsJsonObject("sign_in").getAsJsonObject("user").get("token").getAsString().equals(query.get("__token__"))) {
            answer.addProperty("success", false);
            answer.addProperty("message", "Please sign in again");
        } else {
            try {
                answer.add("data", route.apply(query, exchange));
                answer.addProperty("success", true);
            } catch (RuntimeException e) {
                answer.addProperty("success", false);
                answer.addProperty("message", String.valueOf(e.getMessage()));
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    /** The criteria as the app sends them: pk lists, a session and a date range. */
    static class Criteria {
        Long session_pk;
        List<Long> class_section_pk_list, subject_pk_list, teacher_pk_list, lesson_plan_group_pk_list, chapter_pk_list;
        Date from_date, to_date;
    }

    private JsonObject lessonPlans(Map<String, String> query) {
        Criteria criteria = new Gson().fromJson(query.getOrDefault("lesson_plan_criteria", "{}"), Criteria.class);
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("lesson_plans")) {
            JsonObject plan = element.getAsJsonObject();
            boolean chapterMatches = criteria.chapter_pk_list == null;
            for (JsonElement chapter : plan.getAsJsonArray("chapters")) {
                chapterMatches = chapterMatches || criteria.chapter_pk_list.contains(chapter.getAsJsonObject().get("chapter_pk").getAsLong());
            }
            if (chapterMatches
                    && (criteria.session_pk == null || criteria.session_pk == plan.get("session_pk").getAsLong())
                    && in(criteria.class_section_pk_list, plan, "class_section_pk")
                    && in(criteria.subject_pk_list, plan, "subject_pk")
                    && in(criteria.teacher_pk_list, plan, "teacher_pk")
                    && in(criteria.lesson_plan_group_pk_list, plan, "group_pk")
                    && (criteria.to_date == null || utcMillis(plan, "start_date") <= criteria.to_date.getTime())
                    && (criteria.from_date == null || utcMillis(plan, "end_date") >= criteria.from_date.getTime())) {
                list.add(plan);
            }
        }
        return object("lesson_plan_list", list);
    }

    private static boolean in(List<Long> pks, JsonObject plan, String key) {
        return pks == null || pks.contains(plan.get(key).getAsLong());
    }

    private static long utcMillis(JsonObject object, String key) {
        return LocalDate.parse(object.get(key).getAsString()).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    private static List<Long> pkList(String text) {
        return List.of(new Gson().fromJson(text == null ? "[]" : text, Long[].class));
    }

    private JsonObject subjects(Map<String, String> query) {
        List<Long> sections = pkList(query.get("section_pk_list"));
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("subjects")) {
            JsonObject subject = element.getAsJsonObject();
            for (JsonElement section : subject.getAsJsonArray("section_pks")) {
                if (sections.contains(section.getAsLong())) {
                    JsonObject item = object("pk", subject.get("pk"));
                    item.add("name", subject.get("name"));
                    list.add(item);
                    break;
                }
            }
        }
        return object("subject_list", list);
    }

    private JsonObject saveGroup(Map<String, String> query) {
        JsonObject group = JsonParser.parseString(query.get("group")).getAsJsonObject();
        JsonArray groups = data.getAsJsonArray("lesson_plan_groups");
        long pk = group.has("pk") ? group.get("pk").getAsLong() : 0;
        if (pk <= 0) {
            for (JsonElement element : groups) {
                pk = Math.max(pk, element.getAsJsonObject().get("pk").getAsLong());
            }
            group.addProperty("pk", pk + 1);
        } else {
            removeByPk(groups, List.of(pk));
        }
        groups.add(group);
        return object("group", group);
    }

    private JsonObject deleteGroups(Map<String, String> query) {
        int deleted = removeByPk(data.getAsJsonArray("lesson_plan_groups"), pkList(query.get("group_pk_list")));
        return object("deleted", new JsonPrimitive(deleted));
    }

    /** Stores the changed detail fields in the student. */
    private JsonObject saveProfile(Map<String, String> query) {
        JsonObject student = data.getAsJsonObject("student");
        JsonParser.parseString(query.get("profile")).getAsJsonObject().entrySet()
                .forEach(field -> student.add(field.getKey(), field.getValue()));
        return object("student", student);
    }

    /** Keeps the body as the profile's new document, served back at its URL. */
    private JsonObject uploadDocument(Map<String, String> query, HttpExchange exchange) {
        JsonObject student = data.getAsJsonObject("student");
        if (student.get("student_profile_pk").getAsLong() != Long.parseLong(query.get("student_profile_pk"))) {
            throw new IllegalArgumentException("No such student profile");
        }
        JsonArray documents = student.getAsJsonArray("documents");
        int pk = documents.size() + 1;
        JsonObject document = object("pk", new JsonPrimitive(pk));
        document.addProperty("name", query.get("name"));
        document.addProperty("file_type", exchange.getRequestHeaders().getFirst("Content-Type"));
        String path = "/files/" + pk + "/" + query.get("name");
        document.addProperty("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + path);
        try {
            files.put(path, exchange.getRequestBody().readAllBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        documents.add(document);
        return object("document", document);
    }

    private JsonObject dashboard() {
        JsonObject dashboard = object("widget_settings", data.get("dashboard_widgets"));
        dashboard.add("widget_data", object("today_fee_collection_summary", feeCollection(LocalDate.now(), LocalDate.now())));
        return dashboard;
    }

    /** Sums the receipts dated from..to by payment mode; a receipt is dated days_ago before today. */
    private JsonObject feeCollection(LocalDate from, LocalDate to) {
        Map<String, BigDecimal> totals = new HashMap<>(Map.of("cash", BigDecimal.ZERO, "bank", BigDecimal.ZERO, "online", BigDecimal.ZERO));
        for (JsonElement element : data.getAsJsonArray("receipts")) {
            JsonObject receipt = element.getAsJsonObject();
            LocalDate date = LocalDate.now().minusDays(receipt.get("days_ago").getAsLong());
            if (!date.isBefore(from) && !date.isAfter(to)) {
                totals.merge(receipt.get("mode").getAsString(), receipt.get("amount").getAsBigDecimal(), BigDecimal::add);
            }
        }
        JsonObject summary = new JsonObject();
        totals.forEach(summary::addProperty);
        summary.addProperty("total", totals.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add));
        summary.addProperty("from_date", from.toString());
        summary.addProperty("to_date", to.toString());
        return summary;
    }

    private static int removeByPk(JsonArray array, List<Long> pks) {
        int removed = 0;
        for (int i = array.size() - 1; i >= 0; i--) {
            if (pks.contains(array.get(i).getAsJsonObject().get("pk").getAsLong())) {
                array.remove(i);
                removed++;
            }
        }
        return removed;
    }
}
