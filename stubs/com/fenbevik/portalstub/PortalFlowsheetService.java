/*
 * Stand-in for the portal server's track-my-health web services (part of PortalStubServer): keeps
 * the flowsheets patients track (rows with unit, precision, fitness data type and read-only flag)
 * and each account's readings; readings posted are added, or replace the reading whose id they
 * carry. A reading must name a row of the flowsheet that is not read-only and hold a number.
 */
package com.fenbevik.portalstub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

class PortalFlowsheetService {
    /** A flowsheet row: key, name, unit, precision, fitness data type, read-only. */
    private static final class Row {
        final String key, name, unit;
        final int precision, dataType;
        final boolean readOnly;

        Row(String key, String name, String unit, int precision, int dataType, boolean readOnly) {
            this.key = key;
            this.name = name;
            this.unit = unit;
            this.precision = precision;
            this.dataType = dataType;
            this.readOnly = readOnly;
        }
    }

    /** A reading kept: id, flowsheet, row, instant (ISO 8601) and value. */
    private static final class Reading {
        final String id, flowsheetId, rowId;
        String instant, value;

        Reading(String id, String flowsheetId, String rowId, String instant, String value) {
            this.id = id;
            this.flowsheetId = flowsheetId;
            this.rowId = rowId;
            this.instant = instant;
            this.value = value;
        }
    }

    private final Map<String, String> flowsheetNames = new LinkedHashMap<>();
    private final Map<String, List<Row>> flowsheetRows = new HashMap<>();
    private final Map<String, List<Reading>> readingsByUser = new HashMap<>();
    private int nextReadingId = 1;

    PortalFlowsheetService() {
        flowsheetNames.put("1", "Vitals");
        flowsheetRows.put("1", List.of(new Row("WT", "Weight", "kg", 1, 32001, false),
                new Row("HT", "Height", "m", 2, 32000, false),
                new Row("HR", "Heart rate (clinic)", "bpm", 0, 32005, true)));
        flowsheetNames.put("2", "Blood glucose");
        flowsheetRows.put("2", List.of(new Row("BG", "Blood glucose", "mmol/L", 1, 32012, false)));
    }

    /** Adds a reading of the user's; returns its id. */
    String addReading(String username, String flowsheetId, String rowId, String instant, String value) {
        String id = "R" + nextReadingId++;
        readings(username).add(new Reading(id, flowsheetId, rowId, instant, value));
        return id;
    }

    /** The values of the user's readings of a row, in the order kept. */
    List<String> values(String username, String rowId) {
        List<String> values = new ArrayList<>();
        for (Reading reading : readings(username)) {
            if (reading.rowId.equals(rowId)) {
                values.add(reading.value);
            }
        }
        return values;
    }

    private List<Reading> readings(String username) {
        return readingsByUser.computeIfAbsent(username, name -> new ArrayList<>());
    }

    /** The answer to a trackmyhealth/... service of the user, or null when it is not one of these. */
    MockResponse answer(String username, String[] segments, String body) {
        String service = segments.length > 1 ? segments[1] : "";
        if ("flowsheets".equals(service)) {
            StringBuilder list = new StringBuilder("<GetFlowsheetsResponse><Flowsheets>");
            for (Map.Entry<String, String> flowsheet : flowsheetNames.entrySet()) {
                list.append("<Flowsheet><ID>").append(flowsheet.getKey()).append("</ID><Name>").append(flowsheet.getValue()).append("</Name></Flowsheet>");
            }
            return PortalStubServer.xml(list.append("</Flowsheets></GetFlowsheetsResponse>").toString());
        }
        if ("addreadings".equals(service)) {
            return addReadings(username, body);
        }
        if (segments.length != 3 || !flowsheetRows.containsKey(segments[2])) {
            return "flowsheetinfo".equals(service) || "readings".equals(service) ? PortalStubServer.error(404, "No such flowsheet") : null;
        }
        String flowsheetId = segments[2];
        if ("flowsheetinfo".equals(service)) {
            StringBuilder info = new StringBuilder("<GetFlowsheetInfoResponse><Status>Success</Status><Flowsheet><ID>")
                    .append(flowsheetId).append("</ID><Name>").append(flowsheetNames.get(flowsheetId)).append("</Name><Rows>");
            for (Row row : flowsheetRows.get(flowsheetId)) {
                info.append("<FlowsheetRow><ID>").append(row.key).append("</ID><Name>").append(row.name)
                        .append("</Name><UnitLabel>").append(row.unit).append("</UnitLabel><Precision>").append(row.precision)
                        .append("</Precision><DataType>").append(row.dataType).append("</DataType><ReadOnly>").append(row.readOnly)
                        .append("</ReadOnly></FlowsheetRow>");
            }
            return PortalStubServer.xml(info.append("</Rows></Flowsheet></GetFlowsheetInfoResponse>").toString());
        }
        StringBuilder answer = new StringBuilder("<GetReadingsResponse><Status>Success</Status><Readings>");
        for (Reading reading : readings(username)) {
            if (reading.flowsheetId.equals(flowsheetId)) {
                answer.append("<FlowsheetReading><ID>").append(reading.id).append("</ID><RowID>").append(reading.rowId)
                        .append("</RowID><Instant>").append(reading.instant).append("</Instant><Value>").append(reading.value)
                        .append("</Value><DataType>").append(row(flowsheetId, reading.rowId).dataType).append("</DataType></FlowsheetReading>");
            }
        }
        return PortalStubServer.xml(answer.append("</Readings></GetReadingsResponse>").toString());
    }

    private Row row(String flowsheetId, String key) {
        for (Row row : flowsheetRows.getOrDefault(flowsheetId, List.of())) {
            if (row.key.equals(key)) {
                return row;
            }
        }
        return null;
    }

    /** Checks every reading posted first, then adds or replaces them all. */
    private MockResponse addReadings(String username, String body) {
        String flowsheetId = element(body, "FlowsheetID");
        String instant = element(body, "Instant");
        if (flowsheetId == null || !flowsheetRows.containsKey(flowsheetId) || instant == null || instant.isEmpty()) {
            return PortalStubServer.error(400, "No such flowsheet or no instant");
        }
        List<String[]> posted = new ArrayList<>();
        Matcher matcher = Pattern.compile("<FlowsheetReading>(.*?)</FlowsheetReading>").matcher(body);
        while (matcher.find()) {
            String[] reading = {element(matcher.group(1), "ID"), element(matcher.group(1), "RowID"), element(matcher.group(1), "Value")};
            Row row = row(flowsheetId, reading[1]);
            if (row == null || row.readOnly) {
                return PortalStubServer.error(400, "Row " + reading[1] + " can't be entered");
            }
            try {
                Double.parseDouble(reading[2]);
            } catch (NumberFormatException | NullPointerException e) {
                return PortalStubServer.error(400, "Not a number: " + reading[2]);
            }
            if (!reading[0].isEmpty() && find(username, reading[0]) == null) {
                return PortalStubServer.error(404, "No such reading: " + reading[0]);
            }
            posted.add(reading);
        }
        for (String[] reading : posted) {
            Reading kept = reading[0].isEmpty() ? null : find(username, reading[0]);
            if (kept == null) {
                addReading(username, flowsheetId, reading[1], instant, reading[2]);
            } else {
                kept.instant = instant;
                kept.value = reading[2];
            }
        }
        return PortalStubServer.xml("<AddReadingsResponse><Status>Success</Status><Saved>" + posted.size() + "</Saved></AddReadingsResponse>");
    }

    private Reading find(String username, String id) {
        for (Reading reading : readings(username)) {
            if (reading.id.equals(id)) {
                return reading;
            }
        }
        return null;
    }

    private static String element(String body, String name) {
        Matcher matcher = Pattern.compile("<" + name + "(?:\\s[^>]*)?>([^<]*)</" + name + ">").matcher(body);
        return matcher.find() ? matcher.group(1) : null;
    }
}
