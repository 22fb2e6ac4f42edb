package app.reward.task;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * 通过 /proc/stat 计算CPU使用率
 */
public class CpuUtils {

    public static class CpuSample {
        public double total;
        public double idle;
        public double delta;
    }

    /**
     * If the read fails or no "cpu " line is found, all fields stay 0.
     */
    public static CpuSample readCpuStat() {
        CpuSample sample = new CpuSample();
        try {
            Process process = Runtime.getRuntime().exec("cat /proc/stat");
            InputStream is = process.getInputStream();
            String cpuInfo = readStream(is);
            process.destroy();
            Log.i("getCpuRateInfo", "getCpuRateInfo: " + cpuInfo);
            if (cpuInfo.contains("cpu ")) {
                // Splits on "cpu" followed by two spaces to reach the aggregate line. The first
                // field keeps stray whitespace, hence trim. total sums the first seven counters,
                // idle is the fourth, and delta is the non-idle part.
                String[] cpuInfos = cpuInfo.split("cpu  ");
                String[] counters = cpuInfos[1].split(" ");
                sample.idle = Double.valueOf(counters[3]);
                sample.total = Double.valueOf(counters[0].trim())
                        + Double.valueOf(counters[1])
                        + Double.valueOf(counters[2])
                        + Double.valueOf(counters[3])
                        + Double.valueOf(counters[4])
                        + Double.valueOf(counters[5])
                        + Double.valueOf(counters[6]);
                sample.delta = sample.total - sample.idle;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sample;
    }

    /**
     * Blocks the calling thread for one second between samples. Example: a delta rise of 150 over
     * a total rise of 600 gives "25". If both samples stay 0, 0/0 is NaN, which casts to "0";
     * an interrupted wait also gives "0" and keeps the thread's interrupt status.
     */
    public static String getCpuUsage() {
        CpuSample sample1 = readCpuStat();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "0";
        }
        CpuSample sample2 = readCpuStat();
        return String.valueOf((int) ((sample2.delta - sample1.delta) / (sample2.total - sample1.total)*100));
    }

    /**
     * Every line, including the last, ends with "\n". The stream is closed when read.
     */
    public static String readStream(InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        Scanner sc = new Scanner(inputStream);
        while (sc.hasNextLine()) {
            sb.append(sc.nextLine());
            sb.append("\n");
        }
        sc.close();
        return sb.toString();
    }
}
