/*
 * Runs a shell command through the ExecPU factory and checks that the exit status it reports, 3,
 * matches the command's.
 */
package com.zerog.ia.installer.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ExecPUTest {
    @Test
    void theExecPUTheFactoryGivesRunsTheCommandAndKeepsItsExitValue() throws Exception {
        ExecPU exec = ExecPU.createForCommand(new String[] { "sh", "-c", "exit 3" });
        exec.run();
        assertEquals(3, exec.getExitValue());
    }
}
