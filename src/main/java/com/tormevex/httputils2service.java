/*
 * Runs HTTP jobs for the app as an Android service built on the B4A runtime and a shared OkHttp
 * client wrapper. The nested receiver forwards broadcasts into the service. onCreate builds the
 * process-wide BA once, runs main's initializeProcessGlobals by reflection and raises
 * service_create, and onStartCommand leads to handleStart, which raises service_start. _submitjob
 * gives each job an increasing id and keeps it in _jobs. The client reports back by that id
 * through _hc_responsesuccess or _hc_responseerror, the body is streamed to a cache file, and
 * _completejob hands the result to the job. The static _httpclient, _jobs, _cachedir and
 * _jobcounter are shared by these calls and are created by _process_globals before _service_create
 * initializes them.
 */
package com.tormevex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class httputils2service extends  android.app.Service{
	/**
	 * Wraps the received intent in an extra named "b4a_internal_intent" and starts the service
	 * through StarterHelper, so broadcasts reach the same start path as direct starts.
	 */
	public static class httputils2service_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (httputils2service) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, httputils2service.class);
			// A null intent is forwarded without the extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}


	}
    /**
     * Set in onCreate and cleared in onDestroy, so it is only non-null while a service instance
     * lives; _service_start reads it.
     */
    static httputils2service mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return httputils2service.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so this setup runs once per process; a later re-creation of the
        // service reuses it and only rebinds the helper and service reference below.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.tormevex", "com.tormevex.httputils2service");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Any failure to find or call the method is rethrown as a RuntimeException, so
                // service creation fails with it.
                java.lang.reflect.Method reflector = Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals");
                reflector.invoke(null,(Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's methods by name, which is how htSubs.get("service_start") and
            // raiseEvent find the subs below.
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
		_service = new ServiceHelper(this);
		processBA.service = this;
        
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.tormevex.httputils2service", processBA, _service, Common.Density);
		}
		// When StarterHelper allows starting now, service_create is raised here; otherwise
		// onStartCommand raises it later from the deferred runnable.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (httputils2service) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		// If StarterHelper runs the runnable, handleStart runs directly; otherwise a
		// wait-for-layout task raises service_create, then handleStart, then removes itself, so on
		// that path create still comes before start.
		if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}
		}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (httputils2service) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Android does not recreate the service after killing it unless new start intents are
		// pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (httputils2service) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The start sub may be declared with or without an intent parameter; the parameter
    		// count decides whether the intent is wrapped and passed.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start"); 
    		}
    	}
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (httputils2service) Destroy **");
    	// The event is raised before the service reference and mostCurrent are cleared, so the
    	// destroy sub can still use them.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public Common __c = null;
public static OkHttpClientWrapper _httpclient = null;
public static anywheresoftware.b4a.objects.collections.Map _jobs = null;
public static String _cachedir = "";
public static int _jobcounter = 0;
public com.tormevex.main _main = null;
public com.tormevex.displtext _displtext = null;
public com.tormevex.scale _scale = null;
public com.tormevex.themas _themas = null;
public com.tormevex.video_html _video_html = null;
public com.tormevex.video_list _video_list = null;

public static String  _service_create() throws Exception{
_cachedir = Common.File.getDirInternalCache();
// Falls back to the internal directory when the cache directory is not writable
try {
// Probes writability by writing and deleting a small file; any exception is stored as the last
// exception and logged before switching directories.
Common.File.WriteString(_cachedir,"~test.test","test");
Common.File.Delete(_cachedir,"~test.test");
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
Common.LogImpl("07667720",BA.ObjectToString(Common.LastException(processBA)),0);
Common.LogImpl("07667721","Switching to File.DirInternal",0);
_cachedir = Common.File.getDirInternal();
 };
// "hc" is the event prefix, which is why the client's callbacks arrive at _hc_responseerror and
// _hc_responsesuccess.
_httpclient.Initialize("hc");
_jobs.Initialize();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _submitjob(com.tormevex.httpjob _j) throws Exception{
// Initializes lazily when a job arrives before service_create has run.
if (!_httpclient.IsInitialized()) { 
_service_create();
 };
// The first job in a process gets id 1, the next 2, and so on; the id is the map key, the client's
// task id and later the cache file name.
_jobcounter = _jobcounter+1;
_jobs.Put(_jobcounter,_j);
// An empty username or an empty password sends the request without credentials.
if ((_j.username).equals("") || (_j.password).equals("")) { 
_httpclient.Execute(processBA,_j.getUrl(),_jobcounter);
 }else {
_httpclient.ExecuteCredentials(processBA,_j.getUrl(),_jobcounter,_j.username,_j.password);
 };
return "";
}
public static String  _completejob(int _id,boolean _success,String _errormessage) throws Exception{
// Removes the job from the pending list and lets it report its result
com.tormevex.httpjob _j = (com.tormevex.httpjob)(_jobs.Get(_id));
_jobs.Remove(_id);
_j._success = _success;
_j._errormessage = _errormessage;
// The job's success flag and message are set before _complete runs, so it can read them.
_j._complete(_id);
return "";
}
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
Common.LogImpl("08060929","ResponseError. Reason: "+Common.SmartStringFormatter("",_reason)+", Response: "+Common.SmartStringFormatter("",_response.getErrorResponse()),0);
_response.Release();
com.tormevex.httpjob _j = (com.tormevex.httpjob)(_jobs.Get(_taskid));
_j._response = _response;
// The server's error body is preferred as the message; when it is empty the reason string is used
// instead.
if (_response.getErrorResponse().equals("")==Common.False) { 
_completejob(_taskid,Common.False,_response.getErrorResponse());
 }else {
_completejob(_taskid,Common.False,_reason);
 };
return "";
}
/**
 * After the response is stored on the job, the body is written asynchronously; completion arrives
 * as _response_streamfinish with the same task id. The file is opened without append, so a stale
 * file with that id is overwritten.
 */
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
((com.tormevex.httpjob)(_jobs.Get(_taskid)))._response=_response;
// The body is streamed into a cache file named after the task id
_response.GetAsynchronously(processBA,"response",Common.File.OpenOutput(_cachedir,BA.NumberToString(_taskid),Common.False).getObject(),Common.True,_taskid);
return "";
}
/**
 * Creates the shared client and map; these must exist before _service_create or _submitjob call
 * Initialize or Put on them.
 */
public static String  _process_globals() throws Exception{
_httpclient = new OkHttpClientWrapper();
_jobs = new anywheresoftware.b4a.objects.collections.Map();
_cachedir = "";
_jobcounter = 0;
return "";
}
public static String  _response_streamfinish(boolean _success,int _taskid) throws Exception{
if (_success) { 
_completejob(_taskid,_success,"");}
else {
// On failure the message comes from the last exception recorded by the runtime.
_completejob(_taskid,_success,Common.LastException(processBA).getMessage());
 };
return "";
}
}
