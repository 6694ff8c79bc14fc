/*
 * Favourites the model "c1"/7 through AIModelRepository.favoriteVelmeZa, then unfavourites it.
 * After each answer it checks the stub server's favoriteModels set for the signed-in user.
 * FeedsServer is started and the app initialised before the test, and the server is stopped after
 * it.
 */
package velmeza.singletons

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.FavoriteVelmeZaModelBodyV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.server.DomoServerStub

/** Job 26: the model detail page's favourite goes through AIModelRepository; the server keeps it for the user, and an unfavourite drops it. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class AIModelDetailJobTest {
    @Before
    fun start() {
        FeedsServer.start()
        FeedsServer.initApp()
    }

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun aFavouritedModelIsKeptForTheUserUntilUnfavourited() {
        val me = FeedsServer.signIn()
        val repository = AIModelRepository()
        // Counts success answers, so each await below waits for its own reply rather than an
        // earlier one.
        var answers = 0
        // true favourites the model. The failure callback throws, so a server error fails the test
        // instead of hanging the await.
        repository.favoriteVelmeZa(FavoriteVelmeZaModelBodyV2("c1", true, 7), { answers++ }, { throw AssertionError(it) })
        FeedsServer.await { answers == 1 }
        // The stub records the favourite as "c1/7", built from the body's id "c1" and 7.
        assertEquals(setOf("c1/7"), DomoServerStub.state.users.getValue(me.uid).favoriteModels)

        // The same body with false unfavourites the model, and the second answer raises the count
        // to 2.
        repository.favoriteVelmeZa(FavoriteVelmeZaModelBodyV2("c1", false, 7), { answers++ }, { throw AssertionError(it) })
        FeedsServer.await { answers == 2 }
        // After unfavouriting, nothing is left for the user, not even a stale "c1/7".
        assertEquals(emptySet<String>(), DomoServerStub.state.users.getValue(me.uid).favoriteModels)
    }
}
