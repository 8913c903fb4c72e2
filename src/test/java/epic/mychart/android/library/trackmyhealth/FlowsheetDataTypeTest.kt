/*
 * Checks how FlowsheetDataType converts fitness readings into each row's stored unit, and which
 * rows count as fitness rows.
 */
package epic.mychart.android.library.trackmyhealth

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Fitness readings come into the flowsheet's own unit, whatever unit they were taken in. */
class FlowsheetDataTypeTest {

    @Test
    fun readingsAreConvertedToTheRowsUnit() {
        // 70 in × 0.0254 gives 1.778 m. " CM " is matched despite its spaces and case. A null unit
        // gives the same result as inches here.
        assertEquals(1.778, FlowsheetDataType.HEIGHT.googleFitToCache(70.0, "in"), 1e-9)
        assertEquals(1.75, FlowsheetDataType.HEIGHT.googleFitToCache(175.0, " CM "), 1e-9)
        assertEquals(1.778, FlowsheetDataType.HEIGHT.googleFitToCache(70.0, null), 1e-9)
        assertEquals(70.0, FlowsheetDataType.WEIGHT.googleFitToCache(70.0, "Kilograms"), 1e-9)
        // 100 lb × 0.45359237 gives 45.359237 kg.
        assertEquals(45.359237, FlowsheetDataType.WEIGHT.googleFitToCache(100.0, "lb"), 1e-9)
        // 99 mg/dL ÷ 18 gives 5.5. A mile gives 1609.344 m.
        assertEquals(5.5, FlowsheetDataType.BLOOD_GLUCOSE.googleFitToCache(99.0, "mg/dL"), 1e-9)
        assertEquals(1609.344, FlowsheetDataType.DISTANCE_WALKING_RUNNING.googleFitToCache(1.0, "mi"), 1e-9)
        assertEquals(72.0, FlowsheetDataType.HEART_RATE.googleFitToCache(72.0, "bpm"), 1e-9)
    }

    @Test
    fun onlyRowsWithAFitnessSourceAreFitnessRows() {
        assertTrue(FlowsheetDataType.toDataType(32001).isGoogleFitRow)
        assertFalse(FlowsheetDataType.BODY_TEMPERATURE.isGoogleFitRow)
        assertEquals("", FlowsheetDataType.BODY_TEMPERATURE.getGoogleFitRestRequestUrl(null, null, ""))
        assertEquals(FlowsheetDataType.UNKNOWN, FlowsheetDataType.toDataType(12345))
    }
}
