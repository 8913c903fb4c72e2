/*
 * A patient's COVID-19 status as the portal answers it (a CovidStatus element): the patient's
 * name, vaccination status and its detail lines, whether the vaccinations need reconciling, the
 * latest test result and the barcodes of the vaccination record.
 */
package com.brivitra.patientengagement.infectioncontrol.models;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import epic.mychart.android.library.utilities.JsonParser;

/**
 * Serializable, so the bottom sheets can carry a record in their arguments.
 */
public class CovidStatusRecord implements Serializable {
    private String patientName;
    /**
     * Stays Unknown when the answer has no VaccinationStatus element or it holds an unrecognised
     * value.
     */
    private VaccinationStatus vaccinationStatus = VaccinationStatus.Unknown;
    private boolean fullyVaccinated;
    private String vaccinationDetail;
    private String vaccinationSubdetail;
    private boolean needsVaccineReconciliation;
    /**
     * Same default rule as vaccinationStatus.
     */
    private TestResult testResult = TestResult.Unknown;
    /**
     * Final and filled in document order while parsing.
     */
    private final List<String> barcodes = new ArrayList<>();

    /** Reads the first CovidStatus element of the answer. */
    public static CovidStatusRecord parse(String xml) throws XmlPullParserException, IOException {
        CovidStatusRecord record = new CovidStatusRecord();
        XmlPullParser parser = JsonParser.createParser(xml);
        // Starts at the parser's current event and advances with next().
        // JsonParser.shouldContinue, given the CovidStatus tag name, decides when to stop.
        for (int event = parser.getEventType(); JsonParser.shouldContinue(parser, event, "CovidStatus"); event = parser.next()) {
            // Only start tags matter, because each field's text is read whole by nextText.
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            // Unmatched tags fall to default, but the loop still walks into their children, so
            // matching tags nested inside them are read too.
            switch (JsonParser.getTagName(parser)) {
                case "PatientName":
                    // nextText leaves the parser on the element's end tag, so the next event comes
                    // after the element.
                    record.patientName = parser.nextText();
                    break;
                case "VaccinationStatus":
                    // Matches without regard to case: "completed" gives Completed.
                    record.vaccinationStatus = valueOf(VaccinationStatus.class, parser.nextText(), VaccinationStatus.Unknown);
                    break;
                case "FullyVaccinated":
                    // Only "true", in any case, gives true. Anything else gives false.
                    record.fullyVaccinated = Boolean.parseBoolean(parser.nextText());
                    break;
                case "VaccinationDetail":
                    record.vaccinationDetail = parser.nextText();
                    break;
                case "VaccinationSubdetail":
                    record.vaccinationSubdetail = parser.nextText();
                    break;
                case "NeedsVaccineReconciliation":
                    record.needsVaccineReconciliation = Boolean.parseBoolean(parser.nextText());
                    break;
                case "TestResult":
                    record.testResult = valueOf(TestResult.class, parser.nextText(), TestResult.Unknown);
                    break;
                case "Barcode":
                    // Each Barcode element adds an entry, and duplicates are kept.
                    record.barcodes.add(parser.nextText());
                    break;
                default:
                    break;
            }
        }
        return record;
    }

    /**
     * Compares names without regard to case. A null or unknown name returns the given fallback,
     * because equalsIgnoreCase(null) is false.
     */
    private static <E extends Enum<E>> E valueOf(Class<E> type, String name, E unknown) {
        for (E value : type.getEnumConstants()) {
            if (value.name().equalsIgnoreCase(name)) {
                return value;
            }
        }
        return unknown;
    }

    public String getPatientName() {
        return patientName;
    }

    public VaccinationStatus getVaccinationStatus() {
        return vaccinationStatus;
    }

    public boolean isFullyVaccinated() {
        return fullyVaccinated;
    }

    public String getVaccinationDetail() {
        return vaccinationDetail;
    }

    public String getVaccinationSubdetail() {
        return vaccinationSubdetail;
    }

    public boolean needsVaccineReconciliation() {
        return needsVaccineReconciliation;
    }

    public TestResult getTestResult() {
        return testResult;
    }

    /**
     * Returns the record's own list rather than a copy.
     */
    public List<String> getBarcodes() {
        return barcodes;
    }
}
