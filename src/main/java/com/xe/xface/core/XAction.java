/*
 * XAction runs its XProcess children in insertion order for each handled event. For the duration
 * of the run it records the event's source and id and exposes the event data as variables arg0,
 * arg1 and so on. Param and Output elements read and write those variables. Everything is reset in
 * finally, so values never carry over from one event to the next.
 */
package com.xe.xface.core;

import com.xe.xface.core.event.ElementEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XAction extends XAbstractAction {

  private List processes=null;
  private XElement source=null;
  private int eventId;
  /**
   * Created lazily by setVariable, so it stays null until a first value is stored.
   */
  private Map variables=null;
  
  public void setVariable(String aId, Object vValue) {
    if(variables == null){
      variables = new HashMap();
    }
    variables.put(aId,vValue);
  }
  
  public Object getVariable(String aId) {
    if(variables != null){
      return variables.get(aId);
    }
    return null;
  }

  /**
   * May return null; Param then evaluates OGNL without a context map.
   */
  public Map getVariables() {
    return variables;
  }

  public void addProcess(XProcess aProcess) {
    if(processes == null){
      processes = new ArrayList();
    }
    processes.add(aProcess);
  }

  /**
   * @return Returns the source.
   */
  public XElement getSource() {
    return source;
  }

  /**
   * @param aSource The source to set.
   */
  public void setSource(XElement aSource) {
    this.source = aSource;
  }

  /**
   * @return Returns the eventId.
   */
  public int getEventId() {
    return eventId;
  }

  /**
   * @param aEventId The eventId to set.
   */
  public void setEventId(int aEventId) {
    this.eventId = aEventId;
  }
  
  public void handleImpl(ElementEvent aEvent) throws Exception{
    // With no processes the event is ignored and source, eventId and variables are left untouched.
    if(processes != null){
      source = aEvent.getSource();
      eventId = aEvent.getEventId();
      if(variables != null){
        variables.clear();
      }
      Object vData = aEvent.getData();
      if(vData != null){
        // Array data is spread by index: {a, b} gives arg0=a and arg1=b, while any non-array value
        // becomes arg0 alone.
        if(vData instanceof Object[]){
          Object[] vArray = (Object[])vData;
          for(int i=0;i<vArray.length;i++){
            setVariable("arg"+i,vArray[i]);
          }
        }else{
          setVariable("arg0",vData);
        }
      }
      try {
        int vProcessCount = processes.size();
        for (int i = 0; i < vProcessCount; i++) {
          XProcess vProcess = (XProcess) processes.get(i);
          vProcess.execute();
        }

      }finally{
        if(variables != null){
          variables.clear();
        }
        source=null;
        // -1 marks that no event is being handled.
        eventId=-1;
      }
    }
  }
}
