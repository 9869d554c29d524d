/*
 * Robolectric tests that drive each view model against a local ApiServer. A test queues a JSON
 * answer, starts a request, waits for the next view state or event and checks it. It also checks
 * the parameters the server received. A request with no queued answer fails, which is how the
 * tests reach the error states. setUp starts the server and tearDown closes it.
 */
package com.bralazo.veido.model.viewmodel

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galmera.clibrary.model.viewmodel.InlandBaseViewModel
import com.galmera.clibrary.net.model.response.AnswerResponse
import com.galmera.clibrary.net.model.response.ExtractCashHistoryResponse
import com.galmera.clibrary.net.model.response.MysteryTask
import com.galmera.clibrary.net.model.response.PointsPrivewResponse
import com.galmera.clibrary.net.model.response.TaskItem
import com.galmera.clibrary.net.model.response.VideoResponse
import com.galmera.clibrary.net.model.response.WithDrawResultEntity
import com.galmera.clibrary.net.model.response.WithDrawalsItemEntity
import com.galmera.clibrary.utils.manager.RewardManager
import com.rp.una.net.KeyModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import support.TestSupport

@RunWith(RobolectricTestRunner::class)
class ViewModelsTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = TestSupport.serve(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() = server.close()

    /** Runs a request and waits for the state it leads to. */
    private fun <T> InlandBaseViewModel<T>.next(request: () -> Unit): T {
        // Remembers the state object from before the request, so the next one can be told apart
        // from it.
        val before = viewState.value
        request()
        // Compares by reference, not equals, so a state equal to the previous one still counts as
        // new.
        TestSupport.await { viewState.value !== before }
        // The !! fails the test if the new state is null.
        return viewState.value!!
    }

    /**
     * Returns the parameters of the most recent request the server received, read as JSON fields
     * by the tests.
     */
    private fun lastData() = server.received().last().data

    @Test
    fun homeFragment() {
        val vm = HomeFragmentViewModel()
        server.enqueue("""{"points":120,"cash":1.2}""")
        // Points 120 and cash 1.2 come back inside the UserInfo state.
        assertEquals(HomeFragmentState.UserInfo(PointsPrivewResponse(120, 1.2)), vm.next { vm.getUserInfo() })
        server.enqueue("""[{"id":7,"isAnswer":false}]""")
        // The JSON has no url, so the item keeps the default url.
        assertEquals(HomeFragmentState.VideoList(listOf(VideoResponse(7, "", false))), vm.next { vm.getVideoList() })
        server.enqueue("""{"points":5}""")
        // Only points is sent, so cash stays 0.0 in the AnswerResponse.
        assertEquals(AnswerResponse(5), (vm.next { vm.answer(7, 30, 2, false) } as HomeFragmentState.Answer).result)
        // answer's second argument, 30, goes out as curVideoKeepWatchDuration.
        assertEquals(30, lastData().get("curVideoKeepWatchDuration").asInt)
        server.enqueue("""{"points":9}""")
        assertEquals(HomeFragmentState.PlayVideoReward(AnswerResponse(9)), vm.next { vm.getPlayVideoReward(4) })
        // a model request that fails
        assertEquals(HomeFragmentState.AnswerError, vm.next { vm.answer(7, 30, 2, false) })
    }

    @Test
    fun anAnswerEqualToTheLastStillReachesThePage() {
        val vm = HomeFragmentViewModel()
        // Both answers are identical, so the two Answer states are equal. Only the reference check
        // in next tells them apart.
        server.enqueue("""{"points":5}""").enqueue("""{"points":5}""")
        vm.next { vm.answer(7, 30, 2, false) }
        // a new state, though equal to the last
        assertEquals(AnswerResponse(5), (vm.next { vm.answer(8, 30, 2, false) } as HomeFragmentState.Answer).result)
    }

    @Test
    fun anEmptyModelIsTheRequestsFailure() {
        // The first body is JSON null for the user-info model and the second is empty for the task
        // list. Neither yields a value, so both end in error states rather than null data.
        server.enqueue("null").enqueue("")
        val home = HomeFragmentViewModel()
        assertEquals(HomeFragmentState.UserInfoError, home.next { home.getUserInfo() })
        val tasks = TaskFragmentViewModel()
        assertEquals(TaskFragmentState.TaskListError, tasks.next { tasks.getTaskList() })
    }

    @Test
    fun meFragment() {
        val vm = MeFragmentViewModel()
        server.enqueue("""[{"taskId":3,"cash":"0.3"}]""")
        // Kept so that the withdrawal below is made for the tier the server listed, taskId 3.
        val tiers = vm.next { vm.getWithDrawTaskList() } as MeFragmentState.WithDrawTaskList
        server.enqueue("""{"taskId":1,"cash":"0.5"}""")
        assertEquals(MeFragmentState.SurpriseTask(MysteryTask(1, "0.5")), vm.next { vm.receiveSurpriseTask(true) })
        server.enqueue("""{"cash":"0.3"}""")
        assertEquals(MeFragmentState.WithDraw(WithDrawResultEntity("0.3")), vm.next { vm.withDraw(tiers.items[0]) })
        // The withdrawal sends a fixed method along with the chosen tier's taskId.
        assertEquals("WECHAT", lastData().get("method").asString)
        assertEquals(3, lastData().get("taskId").asInt)
    }

    @Test
    fun mysteryDialog() {
        val vm = MysteryDialogViewModel()
        server.enqueue("""{"taskId":2}""")
        // status and cash are missing from the JSON, so MysteryTask(2) holds their defaults.
        assertEquals(MysteryDialogState.TaskInfo(MysteryTask(2)), vm.next { vm.getSurpriseTaskInfo() })
        server.enqueue("""{"taskId":2,"status":1}""")
        assertEquals(MysteryDialogState.Received(MysteryTask(2, "", 1)), vm.next { vm.receiveSurpriseTask() })
        server.enqueue("""{"taskId":2,"cash":"1.0"}""")
        // The caller's KeyModel goes out as the request data, so did reaches the server as d1.
        assertEquals(MysteryDialogState.Withdrawn(MysteryTask(2, "1.0")), vm.next { vm.withDrawSurpriseCash(KeyModel().of("did", "d1")) })
        assertEquals("d1", lastData().get("did").asString)
    }

    @Test
    fun oneClickWithdrawalSendsOneEventPerOutcome() {
        val vm = OneClickWithdrawalDialogViewModel()
        val events = mutableListOf<OneClickWithdrawalEvent>()
        val scope = MainScope()
        scope.launch { vm.viewEvent.collect { events += it } }
        // Runs the main looper so the collector is subscribed before any event is sent. setEvents
        // uses tryEmit, which does not wait for a collector.
        shadowOf(Looper.getMainLooper()).idle()
        // no cash yet
        vm.requestVideoCash()
        // With no points loaded, limitLayered sees zero cash, so an error event arrives without
        // any request being sent.
        TestSupport.await { events.size == 1 }
        server.enqueue("""{"points":100,"cash":0.5}""")
        // Loads cash 0.5 so that the next call passes the cash check.
        RewardManager.refresh()
        TestSupport.await { RewardManager.points != null }
        server.enqueue("\"done\"")
        // With cash above zero the string request goes out, and its queued answer gives the
        // success event.
        vm.requestVideoCash()
        TestSupport.await { events.size == 2 }
        // the points request, then the cash request
        assertEquals(2, server.received().size)
        // a string request that fails
        vm.requestVideoCash()
        // Nothing is queued now, so the string request fails and a third event, an error, follows.
        TestSupport.await { events.size == 3 }
        // Stops the collector before the events are compared.
        scope.cancel()
        assertEquals(listOf(ShowVideoCashErrorEvent, ShowVideoCashSuccessEvent, ShowVideoCashErrorEvent), events)
    }

    @Test
    fun receiveRedPacket() {
        val vm = ReceiveRedPacketDialogViewModel()
        server.enqueue("""{"points":10}""")
        assertEquals(ReceiveRedPacketState.DailyTaskReward(AnswerResponse(10)), vm.next { vm.getDailyTaskReward(6) })
        // The id passed to getDailyTaskReward goes out as taskId.
        assertEquals(6, lastData().get("taskId").asInt)
        server.enqueue("""{"points":11}""")
        assertEquals(ReceiveRedPacketState.PunchReward(AnswerResponse(11)), vm.next { vm.getPunchReward(8) })
        // getPunchReward sends its id as punchId instead.
        assertEquals(8, lastData().get("punchId").asInt)
        server.enqueue("""{"points":12}""")
        assertEquals(ReceiveRedPacketState.Reward(AnswerResponse(12)), vm.next { vm.getReward() })
    }

    @Test
    fun taskFragment() {
        val vm = TaskFragmentViewModel()
        server.enqueue("""[{"taskId":1,"title":"watch","points":20}]""")
        // A list answer decodes into TaskItem values field by field.
        assertEquals(TaskFragmentState.TaskList(listOf(TaskItem(1, "watch", 20))), vm.next { vm.getTaskList() })
        // a list request that fails
        assertEquals(TaskFragmentState.TaskListError, vm.next { vm.getTaskList() })
    }

    @Test
    fun extractList() {
        val vm = ExtractListDialogViewModel()
        server.enqueue("""[{"cash":"0.3","time":"today"}]""")
        assertEquals(ExtractListDialogState.ExtractCashList(listOf(ExtractCashHistoryResponse("0.3", "today"))), vm.next { vm.getExtractCashList() })
    }
}
