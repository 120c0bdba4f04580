/*
 * Keeps the state of one fetch: its name, the module that receives it, its URL and its outcome
 * fields. _initialize must come first, because it creates the ba that the later queued calls use.
 * _download then queues SubmitJob, and _complete queues JobDone on the target module.
 */
package com.tormevex;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One download: httputils2service fetches its URL and completes it, and the job hands its result to the module
 * that made it (its JobDone sub).
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by all jobs: the first instance loads the sub table and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public String _jobname = "";
    public boolean _success = false;
    public String username = "";
    public String password = "";
    public String _errormessage = "";
    public Object _target = null;
    public String _url = "";
    public OkHttpClientWrapper.OkHttpResponse _response = null;
    public com.tormevex.httputils2service _httputils2service = null;

private void innerInitialize(BA _ba) throws Exception {
if (this.ba == null) {
this.ba = new BA(_ba, this, htSubs, "com.tormevex.httpjob");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
// class_globals runs on every initialize, resetting all fields before _initialize sets the name
// and target.
this.ba.raiseEvent2(null, true, "class_globals", false);
}
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
username = "";
password = "";
_errormessage = "";
_target = new Object();
_url = "";
return "";
}
public String  _initialize(BA ___ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(___ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _link) throws Exception{
_url = _link;
// Only queues SubmitJob on httputils2service with this job; the fetch runs later, in that service.
__c.CallSubDelayed2(ba,_httputils2service.getObject(),"SubmitJob",this);
return "";
}
public String getUrl() {
return _url;
}
public String  _complete(int _id) throws Exception{
// The id is unused; JobDone is queued on the target module with this job as its argument.
__c.CallSubDelayed2(ba,_target,"JobDone",this);
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
// Records the sender and always answers SubNotFound.
return BA.SubDelegator.SubNotFound;
}
}
