package com.zerog.ia.installer.util;

import java.io.IOException;

import unnamed.PlatformInfo;

/**
 * <b>ExecPU</b> holds a command to run, its run options and its exit value.
 */
public abstract class ExecPU { 
  
    /////////////////////////////////////////////////
    // Local fields
    /////////////////////////////////////////////////
    private String[] command;
    /**
     * Defaults are wait=true and verbose=false until the setters change them.
     */
    private boolean wait;
    private boolean verbose;
    /**
     * This starts at 255 and keeps that value until a run sets it.
     */
    public int exitValue;


    
    /////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////
    public ExecPU() {
        this.wait = true;
        this.verbose = false;
        this.exitValue = 255;
    }



    /////////////////////////////////////////////////
    // Accessors
    /////////////////////////////////////////////////
    public String[] getCommand() {
        return this.command;
    }



    public boolean getWait() {
        return this.wait;
    }



    public boolean getVerbose() {
        return this.verbose;
    }



    public int getExitValue() {
        return this.exitValue;
    }
    
  
  
    public void setWait(boolean wait) {
        this.wait = wait;
    }
  

    
    public void setVerbose(boolean verbose) {
        this.verbose = verbose; 
    }
    


    /** Runs the command, as the platform's kind of ExecPU does. */
    public abstract void run() throws IOException, InterruptedException;



    /////////////////////////////////////////////////
    // Factory Method
    /////////////////////////////////////////////////
    
    /**
     * The <i>createForCommand</i> method constructs an <b>ExecPU</b>.
     */
    public static ExecPU createForCommand(String[] command) {
        
        // The command array is stored as given, with no copy and no null check.
        ExecPU execPU = null;
        
        // both branches use the Bourne shell implementation
        if (PlatformInfo.isWindows) {
            execPU = new CertifiedBourneExecPU();
        } else {
            execPU = new CertifiedBourneExecPU();
        }
        
        // The factory is the only place that sets command, since there is no setter.
        execPU.command = command;
        return execPU;
  }
}
