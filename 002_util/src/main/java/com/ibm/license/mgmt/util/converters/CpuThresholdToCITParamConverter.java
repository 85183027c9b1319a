package com.ibm.license.mgmt.util.converters;

public class CpuThresholdToCITParamConverter {
   
   private int TOTAL_WORK_TIME = 1000;
   
   public String buildSWScanParameter (int cpuThreshold) {
      // Out-of-range thresholds are clamped to 0..100 before anything is derived from them.
      cpuThreshold = Math.max (Math.min (cpuThreshold, 100), 0);
	   // Rounds up to the next multiple of ten, capped at 50: 25 gives 30, and 40 or more gives
	   // 50.
	   int lowerBound = (cpuThreshold / 10 + 1) * 10;
      if (lowerBound > 50) {
         lowerBound = 50;
      }
      // A threshold of 30 gives 700 here and 300 for workTime; the two always add up to
      // TOTAL_WORK_TIME.
      long sleepTime = Math.round (TOTAL_WORK_TIME - cpuThreshold * (TOTAL_WORK_TIME / 100.0));
      long workTime = TOTAL_WORK_TIME - sleepTime;      
      return new StringBuffer ()
         .append (lowerBound).append (":") //lower bound
         .append (2).append (":") //statistics collection
         .append (workTime).append (":") //nr of milis to work
         .append (sleepTime) //nr of milis to sleep
         .toString ();
   }

   public String buildFSScanParameter (int cpuThreshold) {
      cpuThreshold = Math.max (Math.min (cpuThreshold, 100), 0);
      int lowerBound = (cpuThreshold / 10 + 1) * 10;
      if (lowerBound > 50) {
         lowerBound = 50;
      }
      long sleepTime = Math.round (TOTAL_WORK_TIME - cpuThreshold * (TOTAL_WORK_TIME / 100.0));
      long workTime = TOTAL_WORK_TIME - sleepTime;      
      // Same fields as the software scan, but the lower bound is multiplied by ten, so it ranges
      // from 100 to 500.
      return new StringBuffer()
         .append (lowerBound * 10).append (":") //lower bound 
         .append (2).append (":") //statistics collection
         .append (workTime).append (":") //nr of milis to work
         .append (sleepTime) //nr of milis to sleep
         .toString ();
   }   
   
}
