/*
 * Declares callbacks for reporting a status code, an optional message with arguments, and a
 * maximum progress value.
 */
package com.ibm.license.mgmt.util;

public interface IProgressListener {
  
  public void setStatus(int status);
  
  public void setStatus(int status, String message);
  
  public void setStatus(int status, String message, Object[] args);
  
  public void setMaxProgress(int maxProgress);
  
  public int getMaxProgress();
}
