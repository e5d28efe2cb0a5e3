/*
 * Part of the server stand-in (see ApiServer): résumés (with their work, education and project
 * records) and their privacy (public or not, blocked company keywords); job search over the job
 * categories, companies and jobs seeded from resume.json; the job detail, the company page and the
 * résumés sent to jobs (a sent résumé lists the job among the sender's "jobs applied to").
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class ResumeApi {

    /** a user keeps at most three résumés and five blocked keywords; lists come ten rows a page */
    private static final int MAX_RESUMES = 3, MAX_KEYWORDS = 5, PAGE = 10;
    /** the résumé's own fields, stored as they are sent */
    private static final String[] FIELDS = {"title", "name", "gender", "education", "workyear", "hostcity", "telephone",
            "email", "position", "jobtype", "workplace", "salary", "skill", "self"};

    static void register(ApiServer server) throws IOException {
        server.seed("resume.json");
        for (JSONObject company : server.table("company")) {
            server.picture(company.getString("picture"), "logo.png");
        }
        // saves a new résumé (id "") of the user, or replaces the user's résumé of that id
        server.on("resume", params -> {
            String uid = params.get("uid");
            JSONObject resume = first(server.table("resume"), row -> row.getString("id").equals(params.get("id")) && row.getString("uid").equals(uid));
            if (resume == null) {
                if (!params.getOrDefault("id", "").isEmpty() || mine(server, uid).size() >= MAX_RESUMES) {
                    return msg(0);
                }
                resume = new JSONObject().fluentPut("id", nextId(server.table("resume"))).fluentPut("uid", uid)
                        .fluentPut("is_public", "0").fluentPut("header", "");
                server.table("resume").add(resume);
            }
            for (String field : FIELDS) {
                resume.put(field, params.getOrDefault(field, ""));
            }
            if (params.containsKey("fil")) {
                resume.put("header", params.get("fil"));
            }
            resume.put("time", LocalDate.now().toString());
            resume.put("workexperience", JSON.parseArray(params.getOrDefault("worke", "[]")));
            resume.put("edtexperience", JSON.parseArray(params.getOrDefault("edtexperiences", "[]")));
            resume.put("projectjy", JSON.parseArray(params.getOrDefault("projectjy", "[]")));
            return msg(1);
        });
        // type 1: the user's résumés and blocked keywords; type 2: the jobs the user sent a résumé
        // to, newest first, one array per application, paged by list
        server.on("myresume", params -> {
            String uid = params.get("id");
            if ("2".equals(params.get("type"))) {
                List<Object> sent = new ArrayList<>();
                for (JSONObject apply : filter(server.table("apply"), row -> row.getString("uid").equals(uid))) {
                    JSONObject job = first(server.table("recruit"), row -> row.getString("id").equals(apply.getString("recruitid")));
                    sent.add(0, new JSONArray().fluentAdd(listed(server, job)));
                }
                return page(sent, params.get("list"), "recruitinfo");
            }
            List<JSONObject> resumes = mine(server, uid).stream().map(row -> pick(row, "id", "title", "time", "is_public")).collect(Collectors.toList());
            return msg(1).fluentPut("resumeinfo", resumes)
                    .fluentPut("keywords", filter(server.table("keywords"), row -> row.getString("uid").equals(uid)));
        });
        // one résumé with its records
        server.on("myresumexx", params -> {
            JSONObject resume = first(server.table("resume"), row -> row.getString("id").equals(params.get("id")));
            return resume == null ? msg(0) : msg(1).fluentPut("resumeinfo", resume);
        });
        server.on("delResume", params -> msg(server.table("resume").removeIf(row -> row.getString("id").equals(params.get("id"))
                && row.getString("uid").equals(params.get("uid"))) ? 1 : 0));
        // turns a résumé public (code 1) or private again (code 2)
        server.on("publicResume", params -> {
            JSONObject resume = first(server.table("resume"), row -> row.getString("id").equals(params.get("id")));
            if (resume == null) {
                return code(0);
            }
            resume.put("is_public", "1".equals(resume.getString("is_public")) ? "0" : "1");
            return code("1".equals(resume.getString("is_public")) ? 1 : 2);
        });
        // a company keyword to hide the user's résumés from; code 4 past the limit
        server.on("addKeywords", params -> {
            String uid = params.get("uid"), keywords = params.getOrDefault("keywords", "").trim();
            if (keywords.isEmpty()) {
                return code(0);
            }
            if (filter(server.table("keywords"), row -> row.getString("uid").equals(uid)).size() >= MAX_KEYWORDS) {
                return code(4);
            }
            server.table("keywords").add(new JSONObject().fluentPut("id", nextId(server.table("keywords"))).fluentPut("uid", uid).fluentPut("keywords", keywords));
            return code(1);
        });
        server.on("delKeywords", params -> code(server.table("keywords").removeIf(row -> row.getString("id").equals(params.get("id"))
                && row.getString("uid").equals(params.get("uid"))) ? 1 : 0));
        // the job categories, each with its sub-categories
        server.on("recruitis", params -> msg(1).fluentPut("classificationinfo", server.table("recruitclass")));
        // jobs by name or company (search_name), or narrowed by sub-category (pid), experience,
        // education, salary (monthly), nature and place (address); "", "0" and "不限" leave a field
        // open; rtime "1" lists the earliest first, otherwise the latest first
        server.on("personnel", params -> {
            String search = params.get("search_name");
            Predicate<JSONObject> wanted = search != null
                    ? job -> job.getString("name").contains(search) || company(server, job).getString("companyname").contains(search)
                    : job -> open(params, job, "pid") && open(params, job, "experience") && open(params, job, "education")
                    && open(params, job, "monthly") && open(params, job, "nature")
                    && job.getString("address").contains(params.getOrDefault("address", ""));
            Comparator<JSONObject> byTime = Comparator.comparing(job -> job.getString("rtime"));
            List<JSONObject> jobs = filter(server.table("recruit"), wanted).stream()
                    .sorted("1".equals(params.get("rtime")) ? byTime : byTime.reversed())
                    .map(job -> listed(server, job)).collect(Collectors.toList());
            return page(jobs, params.get("list"), "list");
        });
        // a job with its company; apply 1 once the user sent it a résumé; msg 2 for a job not kept
        server.on("detaileds", params -> {
            JSONObject job = first(server.table("recruit"), row -> row.getString("id").equals(params.get("id")));
            if (job == null) {
                return msg(2);
            }
            boolean applied = first(server.table("apply"), row -> row.getString("recruitid").equals(job.getString("id"))
                    && row.getString("uid").equals(params.get("uid"))) != null;
            return msg(1).fluentPut("apply", applied ? 1 : 0).fluentPut("recruitinfo", pick(job, "name", "monthly", "rtime",
                    "education", "experience", "nature", "address", "requirement").fluentPut("company", company(server, job)));
        });
        // sends one of the user's résumés to a job: msg 1, or -1 when that résumé was sent to it before
        server.on("throwresume", params -> {
            String uid = params.get("uid"), id = params.get("id"), recruitid = params.get("recruitid");
            if (first(mine(server, uid), row -> row.getString("id").equals(id)) == null
                    || first(server.table("recruit"), row -> row.getString("id").equals(recruitid)) == null) {
                return msg(0);
            }
            if (first(server.table("apply"), row -> row.getString("resumeid").equals(id) && row.getString("recruitid").equals(recruitid)) != null) {
                return msg(-1);
            }
            server.table("apply").add(new JSONObject().fluentPut("uid", uid).fluentPut("resumeid", id).fluentPut("recruitid", recruitid)
                    .fluentPut("resumetitle", params.get("resumetitle")).fluentPut("time", LocalDate.now().toString()));
            return msg(1);
        });
        server.on("company", params -> {
            JSONObject company = first(server.table("company"), row -> row.getString("id").equals(params.get("id")));
            return company == null ? msg(0) : msg(1).fluentPut("companyinfo", company);
        });
        // the company's jobs, latest first
        server.on("positions", params -> msg(1).fluentPut("recruitinfo", filter(server.table("recruit"), job -> job.getString("companyid").equals(params.get("companyid")))
                .stream().sorted(Comparator.comparing((JSONObject job) -> job.getString("rtime")).reversed())
                .map(job -> listed(server, job).fluentPut("rtime", job.getString("rtime"))).collect(Collectors.toList())));
    }

    /** a job as the job lists show it: the job, its salary, and its company's name, logo and welfare flags */
    private static JSONObject listed(ApiServer server, JSONObject job) {
        JSONObject company = company(server, job);
        return pick(job, "id", "name", "monthly").fluentPutAll(pick(company, "companyname", "picture", "fangjoa", "bonus", "insurance", "attendance", "subsidy"))
                .fluentPut("expired", job.getIntValue("expired")).fluentPut("is_del", 0);
    }

    private static JSONObject company(ApiServer server, JSONObject job) {
        return first(server.table("company"), row -> row.getString("id").equals(job.getString("companyid")));
    }

    private static boolean open(Map<String, String> params, JSONObject job, String field) {
        String chosen = params.getOrDefault(field, "");
        return chosen.isEmpty() || chosen.equals("0") || chosen.equals("不限") || chosen.equals(job.getString(field));
    }

    private static List<JSONObject> mine(ApiServer server, String uid) {
        return filter(server.table("resume"), row -> Objects.equals(row.getString("uid"), uid));
    }

    /** page list (1 when not given) of the rows, and page = the number of pages */
    private static JSONObject page(List<?> rows, String list, String key) {
        int page = list == null ? 1 : Integer.parseInt(list);
        return msg(1).fluentPut(key, rows.subList(Math.min(rows.size(), (page - 1) * PAGE), Math.min(rows.size(), page * PAGE)))
                .fluentPut("page", Math.max(1, (rows.size() + PAGE - 1) / PAGE));
    }

    private static JSONObject pick(JSONObject row, String... keys) {
        JSONObject picked = new JSONObject();
        for (String key : keys) {
            picked.put(key, row.get(key));
        }
        return picked;
    }

    private static List<JSONObject> filter(List<JSONObject> rows, Predicate<JSONObject> test) {
        return rows.stream().filter(test).collect(Collectors.toList());
    }

    private static JSONObject first(List<JSONObject> rows, Predicate<JSONObject> test) {
        return rows.stream().filter(test).findFirst().orElse(null);
    }

    private static String nextId(List<JSONObject> rows) {
        return String.valueOf(rows.stream().mapToInt(row -> row.getIntValue("id")).max().orElse(0) + 1);
    }

    private static JSONObject msg(int msg) {
        return new JSONObject().fluentPut("msg", msg);
    }

    private static JSONObject code(int code) {
        return new JSONObject().fluentPut("code", code);
    }
}
