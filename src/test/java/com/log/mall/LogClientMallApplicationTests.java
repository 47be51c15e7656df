/*
 * Integration tests that run the whole application on a random port, with a local DingTalk stub
 * started before the Spring context so that its port can be written into the ding.* properties.
 * The logging and record tests call the HTTP endpoints or IPublishService and then poll the
 * database through awaitRows. The sign-in tests mint single-use codes from the stub and exchange
 * them through /ding/applet/auth.
 */
package com.log.mall;

import static org.assertj.core.api.Assertions.assertThat;

import com.log.mall.common.constants.TopicName;
import com.log.mall.common.result.ResultCode;
import com.log.mall.domain.ClientLog;
import com.log.mall.service.IPublishService;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import stubs.DingTalkStub;

/**
 * 通过运行中的应用、真实的 Redis 与 MariaDB 测试三个接口
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LogClientMallApplicationTests {

    private static HttpServer dingTalk;

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private IPublishService publishService;

    /**
     * 钉钉替身只认识 xfg 应用
     */
    @DynamicPropertySource
    static void dingTalk(DynamicPropertyRegistry registry) throws IOException {
        // Port 0 lets the OS pick a free port; only the test-xfg-id app is registered, so the stub
        // answers 40001 for any other accessKey.
        dingTalk = DingTalkStub.start(0, Map.of("test-xfg-id", "test-xfg-secret"));
        registry.add("ding.url", () -> "http://127.0.0.1:" + dingTalk.getAddress().getPort() + "/sns/getuserinfo_bycode");
        registry.add("ding.xfg.appId", () -> "test-xfg-id");
        registry.add("ding.xfg.appSecret", () -> "test-xfg-secret");
    }

    @AfterAll
    static void stopDingTalk() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        dingTalk.stop(0);
    }

    @Test
    void clientLogReachesTable() throws InterruptedException {
        // A random flag keeps this run's row apart from rows left in the shared table by earlier
        // runs.
        String flag = UUID.randomUUID().toString();
        Map<?, ?> result = rest.getForObject("/clog/sendMessage?logFlag={flag}&appType=2&page=home&path=/pages/home",
                Map.class, flag);
        assertThat(result.get("errCode")).isEqualTo("0");

        List<Map<String, Object>> rows = awaitRows("SELECT * FROM client_log WHERE log_flag = ?", flag);
        assertThat(rows).hasSize(1);
        // The assertions show page landing in log_name and path in page_path; containsEntry uses
        // equals, so app_type must come back as Integer 2.
        assertThat(rows.get(0)).containsEntry("app_type", 2).containsEntry("log_name", "home")
                .containsEntry("page_path", "/pages/home");
    }

    @Test
    void publishedBeanReachesTable() throws InterruptedException {
        ClientLog clog = new ClientLog();
        clog.setLogFlag(UUID.randomUUID().toString());
        // Publishes straight to the log topic, skipping HTTP, so only the consumer side is tested;
        // only logFlag is set.
        publishService.sendMessage(TopicName.TOPIC_LOG, clog);

        assertThat(awaitRows("SELECT * FROM client_log WHERE log_flag = ?", clog.getLogFlag())).hasSize(1);
    }

    @Test
    void recordAndAttributesReachTables() throws InterruptedException {
        String name = UUID.randomUUID().toString();
        // Map keys match RecordBeanRo's field names, so the JSON body binds to it.
        Map<String, Object> body = Map.of("appType", 3, "recordName", name, "attributes", List.of(
                Map.of("attrKey", "button", "attrValue", "buy"), Map.of("attrKey", "price", "attrValue", "9.9")));
        Map<?, ?> result = rest.postForObject("/record/upload", body, Map.class);
        assertThat(result.get("errCode")).isEqualTo("0");
        assertThat(result.get("data")).isEqualTo(true);

        List<Map<String, Object>> records = awaitRows("SELECT * FROM record WHERE record_name = ?", name);
        assertThat(records).hasSize(1);
        // create_date is compared with today's LocalDate text, so the column must be read as a
        // String.
        assertThat(records.get(0)).containsEntry("app_type", 3)
                .containsEntry("create_date", LocalDate.now().toString());
        assertThat(records.get(0).get("create_time")).isNotNull();

        // ORDER BY id keeps insertion order, which containsExactly below checks against the upload
        // order.
        List<Map<String, Object>> attributes = awaitRows(
                "SELECT attr_key, attr_value FROM record_attribute WHERE record_id = ? ORDER BY id", records.get(0).get("id"));
        assertThat(attributes).containsExactly(Map.of("attr_key", "button", "attr_value", "buy"),
                Map.of("attr_key", "price", "attr_value", "9.9"));
    }

    @Test
    void dingSignInSavesUserOnce() {
        String nick = "nick-" + UUID.randomUUID();
        // appType 1 is expected to use the xfg credentials registered in the stub, and the saved
        // app_id is 1.
        Map<?, ?> result = signIn(issueCode(nick), 1);
        assertThat(result.get("errCode")).isEqualTo("0");
        Map<?, ?> user = (Map<?, ?>) result.get("data");
        assertThat(user.get("nick")).isEqualTo(nick);
        String openId = (String) user.get("openid");

        // The stub derives openid from the nick, so a fresh code for the same nick signs in the
        // same user; the single row below shows no second insert.
        assertThat(signIn(issueCode(nick), 1).get("errCode")).isEqualTo("0");

        List<Map<String, Object>> rows = jdbc.queryForList("SELECT * FROM app_user WHERE open_id = ?", openId);
        assertThat(rows).hasSize(1);
        // app_id is compared with 1L, so the column comes back as a Long.
        assertThat(rows.get(0)).containsEntry("nick", nick).containsEntry("app_id", 1L);
        assertThat(rows.get(0).get("create_time")).isNotNull();
    }

    @Test
    void dingRejectsUsedCodeAndUnknownApp() {
        String code = issueCode("used");
        assertThat(signIn(code, 1).get("errCode")).isEqualTo("0");
        // The stub deletes a code on first use, so the second exchange gets 40078.
        assertThat(signIn(code, 1).get("errCode")).isEqualTo(ResultCode.DING_NONE_CODE_ERROR.getCode());

        // Only the xfg app is registered in the stub, so appType 2 is expected to fail
        // authentication.
        assertThat(signIn(issueCode("fljx"), 2).get("errCode")).isEqualTo(ResultCode.DING_AUTH_ERROR.getCode());
    }

    private String issueCode(String nick) {
        // Absolute URL, so TestRestTemplate calls the stub directly instead of the application;
        // the nick is expanded as a URI variable and gets encoded.
        return rest.getForObject("http://127.0.0.1:" + dingTalk.getAddress().getPort() + "/issue?nick={nick}",
                String.class, nick);
    }

    private Map<?, ?> signIn(String code, long appType) {
        // Relative URL, resolved against the application's random port.
        return rest.getForObject("/ding/applet/auth?authCode={code}&appType={appType}", Map.class, code, appType);
    }

    /**
     * 消息经 Redis 异步入库，最多等 5 秒
     */
    private List<Map<String, Object>> awaitRows(String sql, Object... args) throws InterruptedException {
        // Queries once before any sleep, so rows that are already there return at once; if nothing
        // arrives, the empty list is returned and the caller's size assertion fails.
        List<Map<String, Object>> rows = jdbc.queryForList(sql, args);
        for (int i = 0; i < 50 && rows.isEmpty(); i++) {
            Thread.sleep(100);
            rows = jdbc.queryForList(sql, args);
        }
        return rows;
    }
}
