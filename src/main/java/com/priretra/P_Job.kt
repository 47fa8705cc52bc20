/*
 * Runs the app's start-up steps as lazy coroutines on the IO dispatcher. P_Job maps an entry name
 * to one Progect_APKt step and returns an unstarted Job, and Runnable_Potok_Add records and starts
 * a list of them. Potok keeps per-thread queues of [time, name] entries, and every lateinit job
 * variable must be assigned before it is read.
 */
package com.priretra

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Планировщик потоков старта: задания создаются отложенными (LAZY) и запускаются через
// Runnable_Potok_Add или вызовом start() из списка runningJobsPotok.

enum class DispatchersType { IO }

/**
 * A plain list of jobs, used as the argument type of Runnable_Potok_Add.
 */
class JobList : ArrayList<Job>()

// Очередь заданий по потокам: Potok[0]["Job"] - записи [время, имя задания]
class Potok_Map : HashMap<String, ArrayList<Any?>>() {
    /**
     * Reading a missing key never yields null. It creates an empty list, stores it and returns it,
     * so a lookup also inserts the key.
     */
    override operator fun get(key: String): ArrayList<Any?> = super.get(key) ?: ArrayList<Any?>().also { put(key, it) }
}

// После принятия соглашения выполняется загрузка формы входа ("Load")
val Potok: ArrayList<Potok_Map> = arrayListOf(Potok_Map().apply { this["Job"].add(arrayListOf<Any?>(0L, "Load")) })

/**
 * Holds the jobs started through Runnable_Potok_Add. MyActivity.onCreate clears it, which drops
 * the references but does not cancel the jobs.
 */
val runningJobsPotok = mutableListOf<Job>()

// Задание по имени записи: Load_zero - выбор языка, Load_positive - вход с сохранёнными данными,
// Load - форма входа после выбора языка
fun P_Job(type: DispatchersType, job: ArrayList<Any>, n: Int): Job =
    GlobalScope.launch(when (type) { DispatchersType.IO -> Dispatchers.IO }, CoroutineStart.LAZY) {
        // Only element 1, the name, is read. Any other name gives a job that completes without
        // doing anything.
        when (job[1]) {
            "Load_zero" -> Progect_APKt.addComponentButtons()
            "Load_positive" -> Progect_APKt.addComponentLoad()
            "Load" -> Progect_APKt.clickLoad()
        }
    }

// Добавляет задания в общий список и запускает их
fun Runnable_Potok_Add(l: JobList) {
    // A job is added even if it was already started. In that case start() returns false and has no
    // effect.
    l.forEach { runningJobsPotok += it; it.start() }
}

/**
 * Top-level initializers run once per process, on first access to these values.
 * MyActivity.onCreate then replaces both with fresh lazy jobs.
 */
var runnableLoadZeroJob: Job = P_Job(DispatchersType.IO, arrayListOf(0L, "Load_zero"), 0)
var runnableLoadPositiveJob: Job = P_Job(DispatchersType.IO, arrayListOf(0L, "Load_positive"), 0)
/**
 * Reading any of these before it is assigned throws UninitializedPropertyAccessException.
 */
lateinit var runnableLogin_FRAGMENT_OKJob: Job
lateinit var runnableGoogle_MapJob: Job
lateinit var runnableContactJob: Job
lateinit var runnableChatJob: Job
lateinit var runnableCheckJob: Job
lateinit var runnableProviderAdapterJob: Job
lateinit var runnableSpecialityJob: Job
lateinit var runnableProviderJob: Job
lateinit var runnableLogin_FragmentJob: Job
lateinit var runnableLogin_Fragment_1Job: Job
lateinit var runnableLogin_Fragment_DOPJob: Job
lateinit var runnableNot_waste_timeJob: Job
lateinit var runnableActualJob: Job
lateinit var runnableArticlesJob: Job
lateinit var runnableArticles_InfoJob: Job
lateinit var runnableAddressJob: Job
lateinit var runnableAgeJob: Job
lateinit var runnableCountryJob: Job
lateinit var runnableFAQJob: Job
lateinit var runnableSovetJob: Job
lateinit var runnableProfilJob: Job
lateinit var runnableBonusJob: Job
lateinit var runnableDoc_UploadJob: Job
lateinit var runnableFeedbackJob: Job
lateinit var runnableReportJob: Job
lateinit var runnableReport_DopJob: Job
lateinit var runnableСпециальностьJob: Job
lateinit var runnableУведомленияJob: Job
lateinit var runnableNotificationJob: Job
lateinit var runnableПотокClickJob: Job
lateinit var runnableSpecial_offerJob: Job
lateinit var runnableNotifyLaunchJob: Job
lateinit var runnableNotifyCompletionJob: Job
lateinit var runnableNotifyErrorJob: Job
lateinit var runnablePointNotificationsJob: Job
lateinit var runnableLoadJob: Job
lateinit var runnableLoad_countryJob: Job
lateinit var runnableLoad_country2Job: Job
lateinit var runnableProviderAdapter_ExtraJob: Job
lateinit var runnableAnimationJob: Job
lateinit var runnableAnimation_2Job: Job
