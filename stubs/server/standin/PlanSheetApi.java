package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the plansheet SDK's servers, the same paths under /api/v1/plansheet/ on three hosts. api.example:
 * details, operators, plans, fundReceivedStatement, fundTransferStatement (and their Dmr forms); invoices.example:
 * make-invoice/[dmr/]<tranid>, a transfer's invoice (PDF); billing.example (http): services/make-invoice?date=
 * <first-last>&type=<id>, the account's transactions of a month (PDF, or XLSX for the summary types 6, 8 and 23).
 * Both SDK tokens must name one signed-in account (VouchersApi.signedIn). Seed: planSheets (images by the operator
 * code of state.operators), fundTransfers (balance transfers from one account to another, main or dmr wallet);
 * account fields gstin, lockrechargeinvoice, lockserviceinvoice, invoicelockmessage.
 */
public class PlanSheetApi extends Area {

    public static final List<String> SUMMARIES = Arrays.asList("6", "8", "23");

    public PlanSheetApi() {
        super("/api/v1/plansheet/");
        on("details", VouchersApi.signed(this::details));
        on("operators", VouchersApi.signed(this::operators));
        on("plans", VouchersApi.signed(this::plans));
        on("fundReceivedStatement", statement("to", "main"));
        on("fundTransferStatement", statement("from", "main"));
        on("fundReceivedStatementDmr", statement("to", "dmr"));
        on("fundTransferStatementDmr", statement("from", "dmr"));
        on("make-invoice/", invoice("main"));
        on("make-invoice/dmr/", invoice("dmr"));
        on("services/make-invoice", VouchersApi.signed(this::monthly));
    }

    /** an account's field, else the login's default */
    public static String field(JsonObject account, String key) {
        return account.has(key) ? s(account, key) : s(section("accountDefaults"), key);
    }

    public static String name(JsonObject account) {
        return s(account, "firstname") + " " + s(account, "lastname") + " (" + s(account, "username") + ")";
    }

    /** UserDetail: balance, role, KYC, GST, invoice locks and whether the account has a separate DMR wallet */
    public Object details(Call c, JsonObject account) {
        JsonObject data = new JsonObject();
        data.addProperty("dmrbalance", s(account, "dmrbalance"));
        data.addProperty("role", s(account, "role"));
        data.addProperty("kycstatus", field(account, "kycstatus"));
        data.addProperty("gstin", field(account, "gstin"));
        data.addProperty("lockRechargeInvoiceUser", s(account, "lockrechargeinvoice").equals("true"));
        data.addProperty("lockServiceInvoiceUser", s(account, "lockserviceinvoice").equals("true"));
        data.addProperty("invoiceLockMessageUser", s(account, "invoicelockmessage"));
        data.addProperty("isDmrWallet", field(account, "separatedmrbalance").equals("true"));
        return VouchersApi.answer("success", "Details", data);
    }

    /** OperatorType list: the operators that have a plan sheet, by their type */
    public Object operators(Call c, JsonObject account) {
        JsonArray types = new JsonArray();
        for (JsonElement e : list("operators")) {
            JsonObject op = e.getAsJsonObject();
            if (!section("planSheets").has(s(op, "providercode"))) {
                continue;
            }
            JsonObject type = null;
            for (JsonElement t : types) {
                type = s(t.getAsJsonObject(), "name").equals(s(op, "providertype")) ? t.getAsJsonObject() : type;
            }
            if (type == null) {
                type = new JsonObject();
                type.addProperty("id", types.size() + 1);
                type.addProperty("name", s(op, "providertype"));
                type.addProperty("image", "types/" + s(op, "providertype").toLowerCase(Locale.US) + ".png");
                type.add("operators", new JsonArray());
                types.add(type);
            }
            JsonObject operator = new JsonObject();
            operator.addProperty("id", op.get("providercode").getAsInt());
            operator.addProperty("name", s(op, "providername"));
            operator.addProperty("image", "operators/" + s(op, "providericon") + ".png");
            type.getAsJsonArray("operators").add(operator);
        }
        return VouchersApi.answer("success", "Operators", types);
    }

    /** operator (its code): Plan, the operator's plan sheet images */
    public Object plans(Call c, JsonObject account) {
        JsonObject op = find("operators", "providercode", c.json().get("operator").getAsString());
        if (op == null || !section("planSheets").has(s(op, "providercode"))) {
            return VouchersApi.answer("failed", "No plan sheet for this operator", null);
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("operator", s(op, "providername"));
        plan.addProperty("operatorType", s(op, "providertype"));
        plan.add("images", section("planSheets").get(s(op, "providercode")));
        return VouchersApi.answer("success", "Plan sheet", plan);
    }

    /** dt1, dt2 (yyyy-MM-dd): Invoice rows of the wallet's transfers the account received ("to") or made ("from") */
    public Route statement(String side, String wallet) {
        return c -> {
            JsonObject account = VouchersApi.signedIn(c);
            if (account == null) {
                return status("ERROR", "Invalid api token");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : list("fundTransfers")) {
                JsonObject t = e.getAsJsonObject();
                String day = s(t, "timestamp").substring(0, 10);
                if (s(t, side).equals(s(account, "username")) && s(t, "wallet").equals(wallet)
                        && day.compareTo(s(c.json(), "dt1")) >= 0 && day.compareTo(s(c.json(), "dt2")) <= 0) {
                    JsonObject row = new JsonObject();
                    row.addProperty("CREDIT", s(t, "amount"));
                    row.addProperty("DEBIT", "0.00");
                    row.addProperty("UserId", s(t, side.equals("to") ? "from" : "to"));
                    row.addProperty("Balance", s(t, "balance"));
                    row.addProperty("paymentinfo", s(t, "info"));
                    row.addProperty("tranid", s(t, "tranid"));
                    row.addProperty("PaymentMode", s(t, "mode"));
                    row.addProperty("paymentby", name(account(s(t, "from"))));
                    row.addProperty("timestamp", s(t, "timestamp").replace(' ', 'T') + ".000");
                    rows.add(row);
                }
            }
            return rows;
        };
    }

    /** the invoice (PDF) of the transfer the path ends with, for either of its accounts */
    public Route invoice(String wallet) {
        return c -> {
            JsonObject account = VouchersApi.signedIn(c);
            JsonObject t = find("fundTransfers", "tranid", c.path.substring(c.path.lastIndexOf('/') + 1));
            if (account == null || t == null || !s(t, "wallet").equals(wallet)
                    || !Arrays.asList(s(t, "from"), s(t, "to")).contains(s(account, "username"))) {
                return "Invoice not found";
            }
            return pdf(Arrays.asList("Invoice " + s(t, "tranid"), "Date: " + s(t, "timestamp"),
                    "From: " + name(account(s(t, "from"))), "To: " + name(account(s(t, "to"))),
                    "Wallet: " + wallet + ", payment mode: " + s(t, "mode"), "Details: " + s(t, "info"),
                    "Amount: Rs. " + s(t, "amount")));
        };
    }

    /** date (yyyy/M/d-yyyy/M/d), type: the account's transactions of that period */
    public Object monthly(Call c, JsonObject account) throws Exception {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy/M/d");
        String[] range = c.p("date").split("-");
        LocalDate first = LocalDate.parse(range[0], format);
        LocalDate last = LocalDate.parse(range[1], format);
        List<List<String>> rows = new ArrayList<>();
        rows.add(Arrays.asList("Date", "Transaction", "Operator", "Number", "Amount", "Status"));
        double total = 0;
        for (JsonElement e : list("transactions")) {
            JsonObject t = e.getAsJsonObject();
            LocalDate day = LocalDate.parse(s(t, "timestamp").substring(0, 10));
            if (s(t, "username").equals(s(account, "username")) && !day.isBefore(first) && !day.isAfter(last)) {
                rows.add(Arrays.asList(s(t, "timestamp"), s(t, "tranid"), s(t, "providername"), s(t, "mn"), s(t, "amt"), s(t, "status")));
                total += s(t, "status").equals("SUCCESS") ? d(t, "amt") : 0;
            }
        }
        rows.add(Arrays.asList("Total (success)", "", "", "", money(total), ""));
        if (SUMMARIES.contains(c.p("type"))) {
            return xlsx(rows);
        }
        List<String> lines = new ArrayList<>(Arrays.asList("Service invoice, type " + c.p("type"),
                "Account: " + name(account) + ", GSTIN " + field(account, "gstin"), "Period: " + first + " to " + last));
        for (List<String> row : rows) {
            lines.add(String.join("  ", row));
        }
        return pdf(lines);
    }

    /** a one-page PDF with the lines as text */
    public static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 16 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** a workbook of one sheet with the rows (inline strings) */
    public static byte[] xlsx(List<List<String>> rows) throws Exception {
        String main = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
        String rel = "http://schemas.openxmlformats.org/package/2006/relationships";
        String type = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
        String office = "application/vnd.openxmlformats-officedocument.spreadsheetml.";
        StringBuilder sheet = new StringBuilder("<worksheet xmlns=\"" + main + "\"><sheetData>");
        for (List<String> row : rows) {
            sheet.append("<row>");
            for (String cell : row) {
                sheet.append("<c t=\"inlineStr\"><is><t>").append(cell.replace("&", "&amp;").replace("<", "&lt;")).append("</t></is></c>");
            }
            sheet.append("</row>");
        }
        sheet.append("</sheetData></worksheet>");
        String[][] parts = {
                {"[Content_Types].xml", "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                        + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                        + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                        + "<Override PartName=\"/xl/workbook.xml\" ContentType=\"" + office + "sheet.main+xml\"/>"
                        + "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"" + office + "worksheet+xml\"/></Types>"},
                {"_rels/.rels", "<Relationships xmlns=\"" + rel + "\"><Relationship Id=\"rId1\" Type=\"" + type
                        + "officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>"},
                {"xl/workbook.xml", "<workbook xmlns=\"" + main + "\" xmlns:r=\"" + type.substring(0, type.length() - 1)
                        + "\"><sheets><sheet name=\"Invoice\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>"},
                {"xl/_rels/workbook.xml.rels", "<Relationships xmlns=\"" + rel + "\"><Relationship Id=\"rId1\" Type=\"" + type
                        + "worksheet\" Target=\"worksheets/sheet1.xml\"/></Relationships>"},
                {"xl/worksheets/sheet1.xml", sheet.toString()}};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String[] part : parts) {
                zip.putNextEntry(new ZipEntry(part[0]));
                zip.write(part[1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toByteArray();
    }
}
