/*
 * The e-care practice/provider service as the started app's Koin builds it: a request runs on
 * subscription and ends with what the telehealth SDK's callback reports.
 */
package com.fenbevik.flagship.model.ecare

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PracticeProvidersServiceTest {

    @Test
    fun aRequestEndsWithTheFailureTheSdkReports() {
        val service = GlobalContext.get().koin.get<PracticeProvidersService>()
        assertTrue(service is PracticeProvidersServiceImpl)

        service.findProviders(null, null).test()
            .assertNoValues()
            .assertError { it is IllegalStateException && it.message == "The telehealth service is not available" }
        service.findPractices(null).test()
            .assertError(IllegalStateException::class.java)
    }
}
