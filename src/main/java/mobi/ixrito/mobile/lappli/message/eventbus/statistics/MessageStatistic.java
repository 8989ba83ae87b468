/*
 * Carries a single statistic tag string, fixed at construction and read through getStatisticTag.
 */
package mobi.ixrito.mobile.lappli.message.eventbus.statistics;

public class MessageStatistic {

	private String mStatisticTag;

	public MessageStatistic(String statisticTag){
		mStatisticTag = statisticTag;
	}

	public String getStatisticTag(){
		return mStatisticTag;
	}
}
