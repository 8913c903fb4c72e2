/*
 * Builds a branding configuration from a server, a path and a CSS text, then asks it for branded
 * colours to show where each one comes from. The colours come from a colour resource, a CSS
 * property with leading dashes and one without, a value derived from another colour, and a value
 * derived from an applied base colour. An instance built with no arguments shows the defaults.
 */
package epic.mychart.android.library

import android.graphics.Color
import com.brivitra.patientengagement.core.session.IPETheme.BrandedColor
import com.brivitra.patientengagement.core.utilities.color.ColorConverter
import epic.mychart.android.library.general.MyChartBrandingConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Branded colours: app resource, then the organization's CSS, then the base-colour derivation, then the default. */
@RunWith(RobolectricTestRunner::class)
class PortalBrandingTest {

    @Test
    fun brandedColourMapping() {
        val context = RuntimeEnvironment.getApplication()
        // One property is written with leading dashes and one without, one in hex and one in rgb()
        // form, with a comment in front; both are expected to be read.
        val css = "/* org */ .x { --WPColor-BrandPrimary: #ff0000; WPColor-ProxyIndicator1: rgb(0, 128, 0); }"
        val server = "http://org.invalid"
        // Passing the CSS is what makes the instance count as configured.
        val branding = MyChartBrandingConfiguration(server, "/MyChart", MyChartBrandingConfiguration.BrandingSettings(server), css)
        assertTrue(branding.isConfigured)

        assertEquals(Color.parseColor("#1565C0"), branding.getBrandedColor(context, BrandedColor.BAR_TINT_COLOR))
        assertEquals(Color.RED, branding.getBrandedColor(context, BrandedColor.TINT_COLOR))
        assertEquals(Color.rgb(0, 128, 0), branding.getBrandedColor(context, BrandedColor.PERSON_COLOR_1))
        // The person text colour is not in the CSS; it is only checked to be dark, with a HUSL
        // lightness of at most 35.5.
        assertTrue(ColorConverter.convertColorToHUSLColor(branding.getBrandedColor(context, BrandedColor.PERSON_TEXT_COLOR_1)).lightness <= 35.5)

        val base = Color.parseColor("#3366cc")
        branding.applyBaseColor(base)
        // After applyBaseColor the header text colour equals the library's muted form of the base
        // colour, computed here from the same HUSL conversion.
        assertEquals(MyChartBrandingConfiguration.getMutedColor(ColorConverter.convertColorToHUSLColor(base)),
            branding.getBrandedColor(context, BrandedColor.HEADER_TEXT_COLOR))

        val unconfigured = MyChartBrandingConfiguration()
        // An unconfigured instance still answers: a fixed red for negative text and black for an
        // unknown key.
        assertEquals(Color.parseColor("#d80000"), unconfigured.getBrandedColor(context, BrandedColor.NEGATIVE_TEXT_COLOR))
        assertEquals(Color.BLACK, unconfigured.getBrandedColor(context, BrandedColor.UNKNOWN))
    }
}
