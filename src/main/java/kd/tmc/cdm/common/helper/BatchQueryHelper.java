/*
 * Runs large id lookups in slices of 900 ids on a shared thread pool and merges the results,
 * keeping each slice's in-list short. Both methods split the ids the same way and copy the
 * caller's request context into each worker. They wait on the futures in submission order, so the
 * result follows slice order, and wrap any failure in a CompareException. batchQuery returns plain
 * query rows, while batchLoad returns loaded business objects.
 */
package kd.tmc.cdm.common.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.bos.util.ExceptionUtils;
import kd.sdk.annotation.SdkDeprecated;
import kd.tmc.fbp.common.compare.CompareException;

/**
 * <p>
 * 批量查询助手
 * </p>
 *
 */
public class BatchQueryHelper {

	/**
	 * One static pool serves every caller of both methods, so tasks from concurrent calls compete
	 * for the same threads.
	 */
	private static ExecutorService service = ThreadPools
			.newCachedExecutorService(BatchQueryHelper.class.getName(), 3, 3);

	/**
	 * 通过id批量查询单据，解决在sql绑定数据处理id太多的问题
	 *
	 * @param tdIdList     	需要查询的id
	 * @param entityName    查询实体
	 * @param pkName		根据什么字段来查
	 * @param selectFields	查询字段
	 * @param filter		额外增加的过滤条件
	 *
	 * @return	查询结果
	 */
	@SdkDeprecated
	public static List<DynamicObject> batchQuery(List<Object> tdIdList, String entityName, String pkName, String selectFields, QFilter filter) {
		List<DynamicObject> resultList = new ArrayList<>();
		//每批次查询900
		int perSize = 900;
		// The slice count is the ceiling of size over 900. For 2000 ids that is 2 full slices plus
		// 1 for the remaining 200, giving [0,900), [900,1800) and [1800,2000). An empty list gives
		// 0 slices and an empty result with no query.
		int totalSize = tdIdList.size();
		//计算查询次数
		int count = totalSize / perSize;
		//余数
		if (totalSize % perSize > 0) {
			count++;
		}
		int startIndex = 0;
		List<Future<List<DynamicObject>>> futureList = new ArrayList<>(count);
		for (int i = 0; i < count; i++) {
			int endIndex = startIndex + perSize > totalSize ? totalSize : startIndex + perSize;
			// subList is a view on the caller's list, so that list must not be structurally
			// changed until the futures finish.
			List<Object> currList = tdIdList.subList(startIndex, endIndex);

			// The context is captured here on the calling thread and installed in the worker
			// before the query runs, so the query sees the caller's context.
			RequestContext context = RequestContext.get();
			Future<List<DynamicObject>> future = service.submit(() -> {
				RequestContext.copyAndSet(context);

				QFilter pkFilter = new QFilter(pkName, "in", currList);
				return QueryServiceHelper.query(entityName, selectFields, new QFilter[]{pkFilter, filter});
			});

			futureList.add(future);
			startIndex = endIndex;
		}

		try {
			for (Future<List<DynamicObject>> future : futureList) {
				// get blocks until each slice finishes. Waiting in list order keeps the slices in
				// order in the result.
				List<DynamicObject> results = future.get();
				if (null != results) {
					resultList.addAll(results);
				}
			}

			return resultList;

		} catch (Exception e) {
			// Any failure, whether a query error inside a slice or an interrupted wait, becomes a
			// CompareException carrying the full stack trace text.
			throw new CompareException(ExceptionUtils.getExceptionStackTraceMessage(e));
		}
	}

	/**
	 * 通过id批量查询单据，解决在sql绑定数据处理id太多的问题
	 * 修改数据等对象，后续保存时可以使用
	 *
	 * @param tdIdList     	需要查询的id
	 * @param entityName    查询实体
	 * @param pkName		根据什么字段来查
	 * @param selectFields	查询字段
	 * @param filter		额外增加的过滤条件
	 *
	 * @return	查询结果
	 */
	@SdkDeprecated
	public static List<DynamicObject> batchLoad(List<Object> tdIdList, String entityName, String pkName, String selectFields, QFilter filter) {
		List<DynamicObject> resultList = new ArrayList<>();
		//每批次查询900
		int perSize = 900;
		int totalSize = tdIdList.size();
		//计算查询次数
		int count = totalSize / perSize;
		//余数
		if (totalSize % perSize > 0) {
			count++;
		}
		int startIndex = 0;
		List<Future<DynamicObject[]>> futureList = new ArrayList<>(count);
		for (int i = 0; i < count; i++) {
			int endIndex = startIndex + perSize > totalSize ? totalSize : startIndex + perSize;
			List<Object> currList = tdIdList.subList(startIndex, endIndex);

			RequestContext context = RequestContext.get();
			Future<DynamicObject[]> future = service.submit(() -> {
				RequestContext.copyAndSet(context);

				QFilter pkFilter = new QFilter(pkName, "in", currList);
				// Same slicing as batchQuery, but each slice loads business objects as an array,
				// which is flattened into the result list below.
				return BusinessDataServiceHelper.load(entityName, selectFields, new QFilter[]{pkFilter, filter});
			});

			futureList.add(future);
			startIndex = endIndex;
		}

		try {
			for (Future<DynamicObject[]> future : futureList) {
				DynamicObject[] results = future.get();
				if (null != results) {
					resultList.addAll(Arrays.asList(results));
				}
			}

			return resultList;

		} catch (Exception e) {
			throw new CompareException(ExceptionUtils.getExceptionStackTraceMessage(e));
		}
	}


}
